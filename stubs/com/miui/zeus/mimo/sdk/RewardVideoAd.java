package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for Xiaomi's ad SDK's reward video ad: see PlaceholderAd. It shows over the
 * activity's window, and the video plays to its end at once.
 */
public class RewardVideoAd extends PlaceholderAd {
    public RewardVideoAd(Context context) {
        super(context);
    }

    public void loadAd(String adId, RewardVideoLoadListener listener) {
        if (noAdId(adId)) {
            listener.onAdLoadFailed(NO_AD_ID, "no reward video ad id");
            return;
        }
        listener.onAdLoadSuccess();
    }

    public void showAd(final RewardVideoInteractionListener listener) {
        showOverWindow(Color.rgb(106, 27, 154), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                destroy();
                listener.onAdDismissed();
            }
        });
        // Reports present, start and complete at once with no video played; the Mimo SDK plays the
        // video and reports completion when it ends.
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
    }

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String error);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onPicAdEnd();
    }
}
