package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Xiaomi's ad SDK's entry: init only logs.
 */
public class MimoSdk {
    /**
     * Only logs; the Mimo SDK's init sets up its ad service.
     */
    public static void init(Context context, String appId) {
        Log.i("MimoSdk", "init " + appId);
    }
}
