package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Xiaomi's ad SDK's native ad: it loads the placeholder ad of NativeAdData, and the
 * app draws it.
 */
public class NativeAd {
    public NativeAd(Context context) {
    }

    public void load(String adId, NativeAdLoadListener listener) {
        if (PlaceholderAd.noAdId(adId)) {
            listener.onAdLoadFailed(PlaceholderAd.NO_AD_ID, "no native ad id");
            return;
        }
        // Always the same fixed data, delivered synchronously; the Mimo SDK returns ads fetched
        // from its server.
        listener.onAdLoadSuccess(new NativeAdData());
    }

    public void registerAdView(View view, final NativeAdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        listener.onAdShow();
    }

    public interface NativeAdLoadListener {
        void onAdLoadFailed(int reason, String error);

        void onAdLoadSuccess(NativeAdData nativeAdData);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
