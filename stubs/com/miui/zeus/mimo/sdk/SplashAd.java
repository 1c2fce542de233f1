package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Xiaomi's ad SDK's splash ad: see PlaceholderAd.
 */
public class SplashAd extends PlaceholderAd {
    public SplashAd(Context context) {
        super(context);
    }

    /**
     * Loads and shows at once for any non-empty id; the Mimo SDK fetches the splash over the
     * network first.
     */
    public void loadAndShow(ViewGroup container, String adId, final SplashAdListener listener) {
        if (noAdId(adId)) {
            listener.onAdLoadFailed(NO_AD_ID, "no splash ad id");
            return;
        }
        listener.onAdLoaded();
        show(container, ViewGroup.LayoutParams.MATCH_PARENT, Color.rgb(230, 81, 0), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                destroy();
                listener.onAdDismissed();
            }
        });
        listener.onAdShow();
    }

    public interface SplashAdListener {
        void onAdLoadFailed(int code, String msg);

        void onAdDismissed();

        void onAdShow();

        void onAdClick();

        void onAdLoaded();

        void onAdRenderFailed();
    }
}
