/*
 * Drives the xiaomi app as Android would, through Robolectric: each test starts from a freshly
 * set-up MainActivity, fires events through the MiliControl singleton and reads results back from
 * the "event <name>: <result>" lines MiliControl logs. The Mimo ad classes here draw placeholder
 * views into the window, so tests count and click decor children. Where a test needs failure
 * callbacks, mockConstruction swaps in mocks whose methods do nothing, and the test calls the
 * captured listeners itself.
 */
package com.pritatec.sdk.xiaomi;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.pritatec.sdk.AdResult.click;
import static com.pritatec.sdk.AdResult.close;
import static com.pritatec.sdk.AdResult.complete;
import static com.pritatec.sdk.AdResult.create;
import static com.pritatec.sdk.AdResult.error;
import static com.pritatec.sdk.AdResult.loaded;
import static com.pritatec.sdk.AdResult.open;
import static com.pritatec.sdk.AdResult.undefined;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.pritatec.sdk.AdResult;
import com.pritatec.sdk.MiliControl;
import com.pritatec.sdk.MiliLog;
import com.pritatec.sdk.control.Option;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.invocation.Invocation;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's jobs, run as Android runs the app: Robolectric creates MainApplication
 * from the manifest and each test opens MainActivity. AdResults are read from the app's log. The
 * app's classes run on Robolectric's clock, set to the real time, so that a test can move it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pritatec.sdk.xiaomi")
public class XiaomiAppTest {
    /**
     * Rebuilt before every test, so ads left open by one test never reach the next.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewGroup decor;

    @Before
    public void openMainActivity() {
        // Set before setup, so any time the app records while starting is already on the clock
        // that ShadowSystemClock.advanceBy later moves.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // setup runs create, start, postCreate, resume and visible, so the start-up events have
        // already logged.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Over-window ads are added here, so its child count measures the open ones.
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Counts exact matches under the tag since the last ShadowLog.clear, which in this class only
     * fire performs; start-up lines therefore count until a test first fires.
     */
    private static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    /**
     * The prefix holds the colon and space, so "mili_banner" never picks up lines of an event such
     * as "mili_banner_x"; a suffix that is not an AdResult name makes valueOf throw.
     */
    private static List<AdResult> results(String event) {
        List<AdResult> results = new ArrayList<>();
        String prefix = "event " + event + ": ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MiliLog.TAG)) {
            if (item.msg.startsWith(prefix)) {
                results.add(AdResult.valueOf(item.msg.substring(prefix.length())));
            }
        }
        return results;
    }

    /**
     * Clearing first leaves only what this call logged synchronously; callbacks that run later, on
     * a click or a listener call, are read with results.
     */
    private List<AdResult> fire(String event) {
        ShadowLog.clear();
        MiliControl.GetInstance(activity).event(event);
        return results(event);
    }

    /**
     * The listener that the newest ad of these was handed.
     */
    private static <T> T listener(MockedConstruction<?> ads, Class<T> type) {
        // The newest one, because each event may build a new ad.
        Object ad = ads.constructed().get(ads.constructed().size() - 1);
        for (Invocation invocation : mockingDetails(ad).getInvocations()) {
            for (Object argument : invocation.getArguments()) {
                if (type.isInstance(argument)) {
                    return type.cast(argument);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void assertOverWindowUntilClicked(String event, AdResult... shown) {
        int views = decor.getChildCount();
        assertEquals(List.of(shown), fire(event));
        // The new ad is the child at the old count, since addView appends; example: two children
        // before, the ad is child 2, and after the click the count is 2 again.
        decor.getChildAt(views).performClick();
        List<AdResult> all = new ArrayList<>(List.of(shown));
        // results does not clear, so the list holds the shown results followed by the click's.
        all.addAll(List.of(click, close));
        assertEquals(all, results(event));
        assertEquals(views, decor.getChildCount());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void appStartInitsSdksAndRegistersBothChannels() {
        assertEquals(1, logged(MiliLog.TAG, "onGameSdkInitSuccess"));
        assertEquals(1, logged("MimoSdk", "init placeholder_app_id"));
        // An unrouted event logs nothing, so error rather than an empty list shows a handler is
        // registered for bytedance/video.
        assertEquals(List.of(error), fire("bytedance_video"));
    }

    @Test
    public void mainActivityStartAsksForPermissionsNotGranted() {
        assertEquals(1, logged("HyDJ", "onMainActivityCreate MainActivity"));
        // The request holds only the handlers' declared permissions, in this order.
        assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Granting one app-wide makes the next activity ask only for the remaining two.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION},
                shadowOf(second).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void backToGameFiresFirstAndAfterFiveSecondsAway() {
        // The first start fires mili_back_game once.
        assertEquals(1, logged(MiliLog.TAG, "event mili_back_game: create"));
        controller.pause().stop();
        // After 4999 ms stopped, the return adds no new line.
        ShadowSystemClock.advanceBy(Duration.ofMillis(4999));
        controller.restart().resume();
        assertEquals(1, logged(MiliLog.TAG, "event mili_back_game: create"));
        controller.pause().stop();
        // After a further stop of 5 s, the return fires it again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        controller.restart().resume();
        assertEquals(2, logged(MiliLog.TAG, "event mili_back_game: create"));
        // The start line stays at one, so returns are not taken for new game starts.
        assertEquals(1, logged(MiliLog.TAG, "====life==== 启动游戏 "));
    }

    @Test
    public void eventWithNoOptionDoesNothing() {
        int views = decor.getChildCount();
        // The unconfigured event yields no results, only the no-ad line, and no view.
        assertEquals(List.of(), fire("no_such_event"));
        assertEquals(1, logged(MiliLog.TAG, "no ad for event no_such_event"));
        assertEquals(views, decor.getChildCount());
    }

    @Test
    public void splashOverWindow() {
        // The splash covers the window as a new decor child; its click adds click and close.
        assertOverWindowUntilClicked("mili_back_game", create, loaded, loaded, open, complete);
    }

    @Test
    public void bannerOneAtATimeAtBottomUntilDestroyed() {
        // The first fire is ignored; after the second the container still holds one child, so a
        // repeat replaces the banner rather than stacking it.
        fire("mili_banner");
        assertEquals(List.of(create, loaded, open, complete), fire("mili_banner"));
        ViewGroup container = activity.findViewById(R.id.xiaomi_banner_container);
        // The container sits in android.R.id.content with bottom gravity.
        assertEquals(android.R.id.content, ((View) container.getParent()).getId());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, container.getChildCount());
        // BaseHandler's default does nothing, so the emptied container shows the xiaomi handler
        // supplies its banner view.
        MiliControl.GetInstance(activity).destroyAdBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShownOnLoad() {
        // open and complete come in the same fire as loaded, so the handler shows the interstitial
        // from its load callback.
        assertOverWindowUntilClicked("mili_insert", create, loaded, open, complete);
    }

    @Test
    public void rewardVideo() {
        // The handler also reports undefined once between loaded and open.
        assertOverWindowUntilClicked("mili_video", create, loaded, undefined, open, complete);
    }

    @Test
    public void nativeInsertBoundAndClosed() {
        int views = decor.getChildCount();
        // The handler draws the native ad itself from NativeAdData, over the window; the fixed
        // title, description and ad mark are compared through a fresh instance.
        assertEquals(List.of(loaded, open), fire("mili_native_insert"));
        View ad = decor.getChildAt(views);
        NativeAdData data = new NativeAdData();
        assertEquals(data.getTitle(), text(ad, R.id.mili_insert_title));
        assertEquals(data.getDesc(), text(ad, R.id.mili_insert_desc));
        assertEquals(data.getAdMark(), text(ad, R.id.mili_insert_logo));
        // The click reaches the registered view; the close view removes the ad.
        ad.findViewById(R.id.mili_insert_click).performClick();
        ad.findViewById(R.id.mili_insert_close).performClick();
        assertEquals(List.of(loaded, open, click, close), results("mili_native_insert"));
        assertEquals(views, decor.getChildCount());

        fire("mili_native_insert");
        fire("mili_native_insert");
        View second = decor.getChildAt(views + 1);
        // Closing the older of two open ads removes only it, so the newer shifts down to the old
        // count's index.
        decor.getChildAt(views).findViewById(R.id.mili_insert_close).performClick();
        assertEquals(second, decor.getChildAt(views));
        second.findViewById(R.id.mili_insert_close).performClick();
        assertEquals(views, decor.getChildCount());
    }

    @Test
    public void nativeInsertSkipsExternalLinkAndNullAndFallsBackToDefaultLayout() {
        NativeAdData external = mock(NativeAdData.class);
        when(external.getAdType()).thenReturn(1);
        NativeAdData withIcon = mock(NativeAdData.class);
        when(withIcon.getIconUrl()).thenReturn("file:///android_asset/icon.png");
        int views = decor.getChildCount();
        // Inside this block every NativeAd built is a mock, so load does nothing and the test
        // feeds the load listener.
        try (MockedConstruction<NativeAd> nativeAd = mockConstruction(NativeAd.class)) {
            fire("mili_native_insert");
            listener(nativeAd, NativeAd.NativeAdLoadListener.class).onAdLoadSuccess(external);
            listener(nativeAd, NativeAd.NativeAdLoadListener.class).onAdLoadSuccess(null);
            // Data with adType 1 and null data together give a single undefined and draw nothing.
            assertEquals(List.of(undefined), results("mili_native_insert"));
            assertEquals(views, decor.getChildCount());

            // A second handler on the same control, given a layout name that has no resource.
            XiaomiControlHandler handler = new XiaomiControlHandler();
            handler.attach(MiliControl.GetInstance(activity));
            Option option = new Option();
            option.layout = "no_such_layout";
            handler.eventAdNativeInsert("e", option, result -> { });
            // listener takes the newest NativeAd, the one this handler built.
            listener(nativeAd, NativeAd.NativeAdLoadListener.class).onAdLoadSuccess(withIcon);
        }
        View ad = decor.getChildAt(views);
        // The close view exists, so the handler fell back to its default layout; the icon view
        // carries a tag for data with an icon URL.
        assertNotNull(ad.findViewById(R.id.mili_insert_close));
        assertNotNull(ad.findViewById(R.id.mili_insert_icon).getTag());
    }

    @Test
    public void sdkFailuresReportError() {
        try (MockedConstruction<SplashAd> splash = mockConstruction(SplashAd.class);
             MockedConstruction<BannerAd> banner = mockConstruction(BannerAd.class);
             MockedConstruction<InterstitialAd> insert = mockConstruction(InterstitialAd.class);
             MockedConstruction<RewardVideoAd> video = mockConstruction(RewardVideoAd.class);
             MockedConstruction<NativeAd> nativeAd = mockConstruction(NativeAd.class)) {
            fire("mili_back_game");
            // Splash: fire logs create itself; each failure then adds error.
            listener(splash, SplashAd.SplashAdListener.class).onAdLoadFailed(-1, "no fill");
            listener(splash, SplashAd.SplashAdListener.class).onAdRenderFailed();
            assertEquals(List.of(create, error, error), results("mili_back_game"));
            // verify without a count means exactly once, so the two failures destroy the splash ad
            // once.
            verify(splash.constructed().get(0)).destroy();

            fire("mili_banner");
            listener(banner, BannerAd.BannerLoadListener.class).onAdLoadFailed(-1, "no fill");
            // Banner: create comes from load success, as the mocked showAd reports nothing; render
            // failure, dismiss and click then map to error, close and click.
            listener(banner, BannerAd.BannerLoadListener.class).onBannerAdLoadSuccess();
            BannerAd.BannerInteractionListener shownBanner = listener(banner, BannerAd.BannerInteractionListener.class);
            shownBanner.onRenderFail(-1, "bad");
            shownBanner.onAdDismiss();
            shownBanner.onAdClick();
            assertEquals(List.of(error, create, error, close, click), results("mili_banner"));
            // Again exactly one destroy across the failures.
            verify(banner.constructed().get(0)).destroy();

            fire("mili_insert");
            listener(insert, InterstitialAd.InterstitialAdLoadListener.class).onAdLoadFailed(-1, "no fill");
            // Interstitial: load success reports create and loaded; the mocked show adds nothing.
            listener(insert, InterstitialAd.InterstitialAdLoadListener.class).onAdLoadSuccess();
            listener(insert, InterstitialAd.InterstitialAdInteractionListener.class).onRenderFail(-1, "bad");
            assertEquals(List.of(error, create, loaded, error), results("mili_insert"));

            fire("mili_video");
            listener(video, RewardVideoAd.RewardVideoLoadListener.class).onAdLoadFailed(-1, "no fill");
            listener(video, RewardVideoAd.RewardVideoLoadListener.class).onAdLoadSuccess();
            RewardVideoAd.RewardVideoInteractionListener shownVideo = listener(video, RewardVideoAd.RewardVideoInteractionListener.class);
            // Video: pause and picture-ad end report nothing; only onAdFailed adds error.
            shownVideo.onVideoPause();
            shownVideo.onAdFailed("bad");
            shownVideo.onPicAdEnd();
            assertEquals(List.of(error, create, loaded, error), results("mili_video"));

            fire("mili_native_insert");
            // A native load failure reports error.
            listener(nativeAd, NativeAd.NativeAdLoadListener.class).onAdLoadFailed(-1, "no fill");
            assertEquals(List.of(error), results("mili_native_insert"));
        }
    }

    @Test
    public void appEndReachesHyDJ() {
        // Calling onTerminate directly checks that the app passes the end on: one onTerminate line
        // under the HyDJ tag.
        RuntimeEnvironment.getApplication().onTerminate();
        assertEquals(1, logged("HyDJ", "onTerminate"));
    }
}
