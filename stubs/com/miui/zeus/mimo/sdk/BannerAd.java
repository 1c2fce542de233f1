package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Xiaomi's ad SDK's banner ad: see PlaceholderAd. A click is only reported.
 */
public class BannerAd extends PlaceholderAd {
    public BannerAd(Context context) {
        super(context);
    }

    /**
     * Any non-empty id loads at once on the caller's thread; the Mimo SDK fetches ads over the
     * network and answers later.
     */
    public void loadAd(String adId, BannerLoadListener listener) {
        if (noAdId(adId)) {
            listener.onAdLoadFailed(NO_AD_ID, "no banner ad id");
            return;
        }
        listener.onBannerAdLoadSuccess();
    }

    public void showAd(ViewGroup container, final BannerInteractionListener listener) {
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        show(container, height, Color.rgb(46, 125, 50), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public interface BannerLoadListener {
        void onAdLoadFailed(int code, String msg);

        void onBannerAdLoadSuccess();
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }
}
