/*
 * Base for a channel's ad handler: MiliControl.register attaches it and event calls one eventAd
 * method per ad kind. Each default reports error at once, so a subclass overrides just the kinds
 * it serves, plus getCheckPermissions and getAdBannerView as it needs.
 */
package com.pritatec.sdk.control;

import android.app.Activity;
import android.view.ViewGroup;

import com.pritatec.core.type.Action1;
import com.pritatec.sdk.AdResult;
import com.pritatec.sdk.MiliControl;

/**
 * An ad channel's handler. Each ad kind it does not serve answers AdResult.error.
 */
public abstract class BaseHandler {
    private MiliControl control;

    /**
     * Called by MiliControl.register.
     */
    public void attach(MiliControl control) {
        this.control = control;
    }

    /**
     * Needs attach first; gives the activity MiliControl holds now, null before setActivity.
     */
    public Activity getActivity() {
        return control.getActivity();
    }

    public String[] getCheckPermissions() {
        return new String[0];
    }

    public void eventAdSplash(String event, Option option, Action1<AdResult> callback) {
        callback.act(AdResult.error);
    }

    public void eventAdBanner(String event, Option option, Action1<AdResult> callback) {
        callback.act(AdResult.error);
    }

    public void eventAdInsert(String event, Option option, Action1<AdResult> callback) {
        callback.act(AdResult.error);
    }

    public void eventAdVideo(String event, Option option, Action1<AdResult> callback) {
        callback.act(AdResult.error);
    }

    public void eventAdNativeInsert(String event, Option option, Action1<AdResult> callback) {
        callback.act(AdResult.error);
    }

    protected ViewGroup getAdBannerView() {
        return null;
    }

    /**
     * With the default null view this does nothing; a handler that shows banners returns their
     * container from getAdBannerView so it is emptied here.
     */
    public void destroyAdBanner() {
        ViewGroup view = getAdBannerView();
        if (view != null) {
            view.removeAllViews();
        }
    }
}
