/*
 * Runs the app rather than checking it: setup takes MainActivity through create, start and resume,
 * and idleMainLooper then runs the tasks queued on the main thread meanwhile.
 */
package com.pritatec.sdk.xiaomi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: Robolectric, as the Android host, creates MainApplication from the
 * manifest; this opens MainActivity and lets the main looper run. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }
}
