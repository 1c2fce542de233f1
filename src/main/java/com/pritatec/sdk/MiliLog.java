/*
 * Thin wrapper over android.util.Log with the fixed tag MiliSdk, which the tests filter on.
 */
package com.pritatec.sdk;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class MiliLog {
    public static final String TAG = "MiliSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
