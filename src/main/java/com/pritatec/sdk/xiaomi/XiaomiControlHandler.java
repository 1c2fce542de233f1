/*
 * Implements the splash, banner, interstitial, rewarded video and native insert events of
 * BaseHandler on the Mimo SDK ad classes. It turns each SDK listener callback into AdResult values
 * sent to the caller's Action1 callback. Each event method creates a new SDK object, keeps it in a
 * field, loads it with option.getAdId(), and shows it from the load-success callback, so showing
 * starts only after loading succeeds. Splash and banner objects are destroyed by this class, while
 * interstitial, video and native objects are only overwritten by the next event of their kind.
 * Banner and native insert views are added to the current activity's window.
 */
package com.pritatec.sdk.xiaomi;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pritatec.core.type.Action1;
import com.pritatec.sdk.AdResult;
import com.pritatec.sdk.MiliLog;
import com.pritatec.sdk.control.BaseHandler;
import com.pritatec.sdk.control.Option;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.SplashAd;

public class XiaomiControlHandler  extends BaseHandler {
    /**
     * The latest SDK object for each ad kind; each new event of that kind overwrites its field.
     */
    private SplashAd mSplashAd = null;
    BannerAd mBannerAd = null;
    InterstitialAd mInterstitialAd = null;
    RewardVideoAd mRewardVideoAd = null;
    NativeAd mNativeAd = null;
    /**
     * Root view of the newest native insert, cleared by its close button only while it is still
     * the newest.
     */
    View adInsertView;

    public XiaomiControlHandler() {
    }

    /**
     * The permissions this handler asks to have checked: phone state, external storage write and
     * coarse location.
     */
    @Override
    public String[] getCheckPermissions() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
    }


    @Override
    public void eventAdSplash(final String event,Option option, final Action1<AdResult> callback) {
        // The splash reports create before loading even starts, unlike banner, interstitial and
        // video, which report create only after a successful load. The ad is drawn over the whole
        // decor view.
        callback.act(AdResult.create);
        mSplashAd = new SplashAd(getActivity());
        mSplashAd.loadAndShow((ViewGroup) getActivity().getWindow().getDecorView(), option.getAdId(), new SplashAd.SplashAdListener() {
            @Override
            public void onAdLoadFailed(int code, String msg) {
                MiliLog.d("splash-onAdLoadFailed:" + msg);
                callback.act(AdResult.error);
                // Load failure, dismissal and render failure each destroy the splash and clear the
                // field. The null check skips the destroy if another of these callbacks already
                // ran.
                if (mSplashAd != null) {
                    mSplashAd.destroy();
                    mSplashAd = null;
                }
            }

            @Override
            public void onAdDismissed() {
                MiliLog.d("splash-onAdDismissed");
                callback.act(AdResult.close);
                if (mSplashAd != null) {
                    mSplashAd.destroy();
                    mSplashAd = null;
                }
            }

            @Override
            public void onAdShow() {
                MiliLog.d("splash-onAdShow");
                // loaded, open and complete all arrive when the splash appears, so complete does
                // not wait for the splash to end. A caller can receive loaded from both onAdLoaded
                // and onAdShow.
                callback.act(AdResult.loaded);
                callback.act(AdResult.open);
                callback.act(AdResult.complete);
            }

            @Override
            public void onAdClick() {
                MiliLog.i("splash-onAdClick");
                callback.act(AdResult.click);
            }

            @Override
            public void onAdLoaded() {
                MiliLog.d("splash-onAdLoaded");
                callback.act(AdResult.loaded);
            }

            @Override
            public void onAdRenderFailed() {
                MiliLog.d("splash-onAdRenderFailed");
                callback.act(AdResult.error);
                if (mSplashAd != null) {
                    mSplashAd.destroy();
                    mSplashAd = null;
                }
            }
        });
    }

    /**
     * Destroys and drops the current banner SDK object; does nothing when there is none.
     */
    private void removeAdBannerWorkers() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    /**
     * Empties the banner container, which getAdBannerView creates first if it is not yet attached.
     */
    private void removeAdBannerViews() {
        getAdBannerView().removeAllViews();
    }

    @Override
    protected ViewGroup getAdBannerView() {
        // Looks up the container in the current activity. When it is missing,
        // xiaomi_layout_banner_root is inflated into the content view and searched again, so later
        // calls find the same container.
        ViewGroup adParent = getActivity().findViewById(R.id.xiaomi_banner_container);
        if (adParent == null) {
            ViewGroup root = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            LayoutInflater.from(getActivity()).inflate(R.layout.xiaomi_layout_banner_root, root);
            adParent = root.findViewById(R.id.xiaomi_banner_container);
        }
        return adParent;
    }

    @Override
    public void destroyAdBanner() {
        // Runs only the base behaviour; mBannerAd is left as it is.
        super.destroyAdBanner();
    }

    /*******************************banner广告*******************************/
    @Override
    public void eventAdBanner(final String event, Option option, final Action1<AdResult> callback) {
        // The old banner object is destroyed and the container emptied before each load, so at
        // most one banner from this handler is in the container at a time.
        removeAdBannerWorkers();
        removeAdBannerViews();
        mBannerAd = new BannerAd(getActivity());
        // Captures this particular banner so the click handler below acts on it even after
        // mBannerAd points to a newer one.
        final BannerAd bannerAd = mBannerAd;
        mBannerAd.loadAd(option.getAdId(), new BannerAd.BannerLoadListener() {
            @Override
            public void onAdLoadFailed(int code, String msg) {
                MiliLog.d("banner-onAdLoadFailed:" + msg);
                callback.act(AdResult.error);
            }

            @Override
            public void onBannerAdLoadSuccess() {
                MiliLog.d("banner-onBannerAdLoadSuccess");
                // create arrives only after the load succeeds; on a load failure the caller sees
                // error without create.
                callback.act(AdResult.create);

                mBannerAd.showAd(getAdBannerView(), new BannerAd.BannerInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MiliLog.d("banner-onAdShow");
                        // Showing reports open and complete together, the same pattern used by
                        // splash and interstitial.
                        callback.act(AdResult.open);
                        callback.act(AdResult.complete);
                    }

                    @Override
                    public void onAdClick() {
                        MiliLog.i("banner-onAdClick");
                        callback.act(AdResult.click);
                        // A click ends this banner: the SDK object is destroyed right after the
                        // click is reported, and dropped unless a newer banner replaced it.
                        bannerAd.destroy();
                        if (mBannerAd == bannerAd) {
                            mBannerAd = null;
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        MiliLog.d("banner-onAdDismiss");
                        callback.act(AdResult.close);
                    }

                    @Override
                    public void onRenderSuccess() {
                        MiliLog.d("banner-onRenderSuccess");
                        // For banners, loaded is tied to rendering succeeding, not to the load
                        // success above.
                        callback.act(AdResult.loaded);
                    }

                    @Override
                    public void onRenderFail(int code, String msg) {
                        MiliLog.d("banner-onRenderFail: " + msg);
                        callback.act(AdResult.error);
                    }
                });

            }


        });
    }

    /*******************************插屏广告*******************************/
    @Override
    public void eventAdInsert(final String event, Option option, final Action1<AdResult> callback) {
        // Loads an interstitial and shows it as soon as the load succeeds, reporting create and
        // loaded together at that point. A load failure reports only error.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.loadAd(option.getAdId(), new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                MiliLog.d("insert-onAdLoadSuccess");
                callback.act(AdResult.create);
                callback.act(AdResult.loaded);
                mInterstitialAd.show(new InterstitialAd.InterstitialAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MiliLog.d("insert-onAdShow");
                        // open and complete both arrive when the interstitial appears, not when it
                        // closes.
                        callback.act(AdResult.open);
                        callback.act(AdResult.complete);
                    }

                    @Override
                    public void onAdClick() {
                        MiliLog.i("insert-onAdClick");
                        callback.act(AdResult.click);
                    }

                    @Override
                    public void onAdClosed() {
                        MiliLog.d("insert-onAdClosed");
                        callback.act(AdResult.close);
                    }

                    @Override
                    public void onRenderFail(int code, String msg) {
                        MiliLog.d("insert-onRenderFail: " + msg);
                        callback.act(AdResult.error);
                    }


                });
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                MiliLog.d("insert-onAdLoadFailed:" + msg);
                callback.act(AdResult.error);
            }


        });
    }

    @Override
    public void eventAdVideo(final String event, Option option, final Action1<AdResult> callback) {
        // Unlike the other formats, open and complete follow the video itself: open comes on video
        // start and complete on video completion. So complete means the video played to its end.
        mRewardVideoAd = new RewardVideoAd(getActivity());
        MiliLog.i("videovideovideo!!"+option.getAdId());
        mRewardVideoAd.loadAd(option.getAdId(), new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                MiliLog.d("reward-onAdLoadSuccess");
                callback.act(AdResult.create);
                callback.act(AdResult.loaded);
                mRewardVideoAd.showAd(new RewardVideoAd.RewardVideoInteractionListener() {


                    @Override
                    public void onAdPresent() {
                        MiliLog.i("reward-onAdPresent");
                        // Presentation maps to undefined, while pause and the picture-ad end
                        // report nothing to the caller.
                        callback.act(AdResult.undefined);
                    }

                    @Override
                    public void onAdClick() {
                        MiliLog.i("reward-onAdClick");
                        callback.act(AdResult.click);
                    }

                    @Override
                    public void onAdDismissed() {
                        MiliLog.i("reward-onAdDismissed");
                        callback.act(AdResult.close);
                    }

                    @Override
                    public void onAdFailed(String error) {
                        MiliLog.i("reward-onAdFailed: " + error);
                        callback.act(AdResult.error);
                    }

                    @Override
                    public void onVideoStart() {
                        MiliLog.i("reward-onVideoStart");
                        callback.act(AdResult.open);
                    }

                    @Override
                    public void onVideoPause() {
                        MiliLog.i("reward-onVideoPause");
                    }

                    @Override
                    public void onVideoComplete() {
                        MiliLog.i("reward-onVideoComplete");
                        callback.act(AdResult.complete);
                    }

                    @Override
                    public void onPicAdEnd() {
                        MiliLog.i("reward-onPicAdEnd");
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                MiliLog.d("reward-onAdLoadFailed:" + msg);
                callback.act(AdResult.error);
            }
        });
    }

    @Override
    public void eventAdNativeInsert(String event, Option option, Action1<AdResult> callback) {
        // The native insert is added to the decor view, so it sits above the activity's content.
        ViewGroup viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        // This format never reports create or complete. loaded and open arrive together only when
        // the SDK reports the registered view shown.
        mNativeAd = new NativeAd(getActivity());
        mNativeAd.load(option.getAdId(), new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadFailed(int reason, String error) {
                MiliLog.d("reward-onAdLoadFailed:" + error);
                callback.act(AdResult.error);

            }

            @Override
            public void onAdLoadSuccess(NativeAdData nativeAdData) {
                // A null data object ends the flow with only a log line, so the caller receives no
                // result for this event.
                if (nativeAdData == null) {
                    MiliLog.i("native-nativeAdData is null!");
                    return;
                }
                String title = nativeAdData.getTitle();
                String desc = nativeAdData.getDesc();
                // The image list is converted to text only for the log below; String.valueOf
                // yields "null" if it is absent.
                String imageurl = String.valueOf(nativeAdData.getImageList());
                String adMark = nativeAdData.getAdMark();
                String buttontext = nativeAdData.getButtonText();
                String icon = nativeAdData.getIconUrl();
                // The trailing space separates the numeric style from the label added by
                // getAdStyleName in the log text.
                String adstyle = nativeAdData.getAdStyle() + " ";
                String adInfo = "广告标题:" + title + "\n" +
                        "广告描述:" + desc + "\n" +
                        "广告主图:" + imageurl + "\n" +
                        "广告标识:" + adMark + "\n" +
                        "操作按钮文案:" + buttontext + "\n" +
                        "广告图标:" + icon + "\n" +
                        "广告类别:" + adstyle + getAdStyleName(nativeAdData.getAdStyle()) + "\n" +
                        "广告类型:" + nativeAdData.getAdType() + getAdTypeName(nativeAdData.getAdType()) + "\n";

                MiliLog.d("**小米原生广告信息** " +adInfo);
                // type 1: external link ad, not rendered here
                if (nativeAdData.getAdType() == 1) {
                    MiliLog.d("广告类型：外链类");
                    // Ads of this type get undefined and no view is built, so nothing else is
                    // reported for them.
                    callback.act(AdResult.undefined);
                    return;
                }

                LayoutInflater li = LayoutInflater.from(getActivity());
                String layout = option.getLayout();
                // getIdentifier returns 0 when this package has no layout resource with the
                // option's name. The check res > 0 then falls back to the bundled mili_ad_insert.
                int res = getActivity().getResources().getIdentifier(layout, "layout",  getActivity().getPackageName());
                // Inflating with attachToRoot false returns the inflated view itself rather than
                // viewGroup, and it still gets layout params from viewGroup. The view is then
                // added explicitly.
                adInsertView = li.inflate(res > 0 ? res : R.layout.mili_ad_insert, viewGroup, false);
                viewGroup.addView(adInsertView);
                // A final copy, so the close listener removes the view it was built for even if
                // adInsertView later points to a newer insert.
                final View insertView = adInsertView;
                ((TextView) adInsertView.findViewById(R.id.mili_insert_title)).setText(nativeAdData.getTitle());
                ((TextView) adInsertView.findViewById(R.id.mili_insert_desc)).setText(nativeAdData.getDesc());
                final View closeBtn = adInsertView.findViewById(R.id.mili_insert_close);
                // Close removes this insert's view, and the reference if it is still the newest.
                // The SDK ad object is kept.
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only removes the view; the SDK object in mNativeAd is kept.
                        callback.act(AdResult.close);
                        viewGroup.removeView(insertView);
                        if (adInsertView == insertView) {
                            adInsertView = null;
                        }
                    }
                });

                // The icon is loaded only when a URL exists; otherwise the ImageView keeps
                // whatever the layout gives it.
                if (icon != null) {
                    Glide.with(getActivity()).load(icon).into((ImageView) adInsertView.findViewById(R.id.mili_insert_icon));
                }
                ((TextView) adInsertView.findViewById(R.id.mili_insert_logo)).setText(nativeAdData.getAdMark());

                // Only the mili_insert_click view is registered with the SDK, so the SDK reports
                // clicks and shows through that view.
                mNativeAd.registerAdView(adInsertView.findViewById(R.id.mili_insert_click), new NativeAd.NativeAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MiliLog.d("native-insert-onAdShow");
                        callback.act(AdResult.loaded);
                        callback.act(AdResult.open);
                    }

                    @Override
                    public void onAdClick() {
                        MiliLog.d("native-insert-onAdClick");
                        callback.act(AdResult.click);
                    }
                });
            }
        });
    }

    /**
     * Maps the style codes 211, 212 and 213 to their labels and any other code to the fallback
     * label; used only to build the log text.
     */
    private String getAdStyleName(int adStyle) {
        if (adStyle == 211) {
            return "大图";
        } else if (adStyle == 212) {
            return "小图";
        } else if (adStyle == 213) {
            return "组图";
        }
        return "未知";
    }

    /**
     * Maps ad types 1 and 2 to labels and anything else to the fallback label. Type 1 is the same
     * value that stops rendering above.
     */
    private String getAdTypeName(int adType) {
        if (adType == 1) {
            return "外链";
        } else if (adType == 2) {
            return "下载";
        }
        return "未知";
    }

}
