package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for Xiaomi's ad SDK's interstitial ad: see PlaceholderAd. It shows over the
 * activity's window.
 */
public class InterstitialAd extends PlaceholderAd {
    public InterstitialAd(Context context) {
        super(context);
    }

    /**
     * Succeeds at once for any non-empty id; the Mimo SDK loads from its ad server asynchronously.
     */
    public void loadAd(String adId, InterstitialAdLoadListener listener) {
        if (noAdId(adId)) {
            listener.onAdLoadFailed(NO_AD_ID, "no interstitial ad id");
            return;
        }
        listener.onAdLoadSuccess();
    }

    public void show(final InterstitialAdInteractionListener listener) {
        showOverWindow(Color.rgb(21, 101, 192), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                destroy();
                listener.onAdClosed();
            }
        });
        listener.onAdShow();
    }

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String msg);
    }
}
