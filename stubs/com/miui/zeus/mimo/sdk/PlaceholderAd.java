package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for Xiaomi's ad SDK, which no registry serves: the base of the stand-in ads. An ad id
 * that is null or empty fails to load; any other loads at once and shows as one placeholder view,
 * a solid colour with the word "Ad".
 */
class PlaceholderAd {
    static final int NO_AD_ID = -1;
    final Context context;
    private View view;

    PlaceholderAd(Context context) {
        this.context = context;
    }

    static boolean noAdId(String adId) {
        return adId == null || adId.isEmpty();
    }

    void show(ViewGroup parent, int height, int color, View.OnClickListener onClick) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(color);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(onClick);
        parent.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view = placeholder;
    }

    void showOverWindow(int color, View.OnClickListener onClick) {
        show((ViewGroup) ((Activity) context).getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, color, onClick);
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
