package com.xiaomi.hy.dj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for Xiaomi's game-centre SDK (a sign-in and billing service): init fails on an empty
 * app id or key, and the lifecycle calls only log.
 */
public class HyDJ {
    private static final String TAG = "HyDJ";
    private static final HyDJ INSTANCE = new HyDJ();

    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            callback.onInitFail("app id or app key is empty");
        } else {
            callback.onInitCompleted();
        }
    }

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate " + activity.getLocalClassName());
    }

    public void onTerminate(Context context) {
        Log.i(TAG, "onTerminate");
    }
}
