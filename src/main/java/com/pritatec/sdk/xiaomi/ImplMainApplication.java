/*
 * Application base that starts the HyDJ SDK and MimoSdk with the app id and key from the "xiaomi"
 * custom config section, registers XiaomiControlHandler for all ad types, and shuts HyDJ down on
 * terminate. It also watches every activity's lifecycle. A counter of started activities detects
 * when the app leaves and returns, but only when the activity involved is MainActivity. A return
 * at least 5 seconds after leaving fires the mili_back_game event. The two static timestamps keep
 * the last background and foreground moments between callbacks.
 */
package com.pritatec.sdk.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pritatec.sdk.BaseMainApplication;
import com.pritatec.sdk.MiliControl;
import com.pritatec.sdk.MiliLog;
import com.pritatec.sdk.control.Config;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class ImplMainApplication extends BaseMainApplication {
    /**
     * Activities started minus activities stopped; 0 means no activity of the app is visible.
     */
    private int mStartedActivityCount;
    /**
     * Set when MainActivity is created or SplashActivity starts, and cleared when MainActivity
     * next starts, so the launch log fires once after each of those events.
     */
    private boolean mRestartApp = true;
    private static long foreToBack = 0;//记录APP切后台时间点
    private static long backToFore = 0;//记录APP切前台时间点
    /**
     * Returns the last dot-separated part of the class name relative to the package. For example,
     * "ui.MainActivity" gives "MainActivity", and a name without a dot comes back whole.
     */
    private String getActivityName(Activity activity){
        String activityName = activity.getLocalClassName();
        MiliLog.d(activityName);
        String[] nameParts = activityName.split("\\.");
        return nameParts[nameParts.length-1];
    }
    public void onCreate() {
        super.onCreate();

        // The same app_id is passed to both HyDJ.init and MimoSdk.init below.
        XiaomiConfig config = Config.GetInstance(this).getCustom("xiaomi", XiaomiConfig.class);
        MiliLog.d("*******" + config.app_id);
        MiliLog.d("*******" + config.app_key);
        HyDJ.init(this, config.app_id, config.app_key, new InitCallback() {
            @Override
            public void onInitCompleted() {
                MiliLog.i("onGameSdkInitSuccess");
            }

            @Override
            public void onInitFail(String msg) {
                MiliLog.i("onGameSdkInitFailed: " + msg);
            }
        });
        MimoSdk.init(this, config.app_id);

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if(getActivityName(activity).equals("MainActivity")){
                    mRestartApp = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedActivityCount++;
                // A count of 1 right after incrementing means this is the first visible activity.
                // Example: a stop at 10000 ms and a start at 13000 ms give 3000 < 5000, so no
                // event fires. Because foreToBack starts at 0, the first foreground entry compares
                // against 0 and always fires the event.
                if(mStartedActivityCount == 1 && getActivityName(activity).equals("MainActivity")){
                    MiliLog.d("====life==== 切到前台 ");
                    backToFore =System.currentTimeMillis();

                    if (backToFore-foreToBack >= 5000) {
                        MiliControl.GetInstance(activity).event("mili_back_game");
                    }else{
                        MiliLog.d("切回间隔时间未超过5秒，不触发mili_back_game");
                    }

                }
                if(getActivityName(activity).equals("SplashActivity")){
                    mRestartApp = true;
                }
                if(mRestartApp && getActivityName(activity).equals("MainActivity")){
                    MiliLog.d("====life==== 启动游戏 ");
                    mRestartApp = false;
                }
            }



            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedActivityCount--;
                // A count of 0 marks the move to background, but the time is stored only when the
                // last stopped activity is MainActivity.
                if(mStartedActivityCount ==0 &&  getActivityName(activity).equals("MainActivity")){
                    MiliLog.d("====life==== 切到后台  ");
                    foreToBack=System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });


    }

    @Override
    protected void onInit() {
        super.onInit();
        // The handler is registered under OptionChannel.undefined, while MainApplication adds its
        // second handler under a named channel.
        MiliControl.GetInstance(this).register(new XiaomiControlHandler(), OptionChannel.undefined, OptionType.ALL_TYPES_AD);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HyDJ.getInstance().onTerminate(this);
    }
}
