package com.pritatec.sdk.xiaomi;

/**
 * The game's main activity, as MainApplication is its Application.
 */
public class MainActivity extends ImplMainActivity {
}
