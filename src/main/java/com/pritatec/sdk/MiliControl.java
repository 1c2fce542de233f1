/*
 * Routes game events to ad handlers: register files a handler under "channel/type" keys, and event
 * reads the event's Option from Config, takes the handler for that key and calls its method for
 * the ad kind with a callback that logs each AdResult. The single instance also holds the current
 * activity for handlers and gathers their permissions, so a handler must be registered before
 * event, getCheckPermissions or destroyAdBanner can see it.
 */
package com.pritatec.sdk;

import android.app.Activity;
import android.content.Context;

import com.pritatec.core.type.Action1;
import com.pritatec.sdk.control.BaseHandler;
import com.pritatec.sdk.control.Config;
import com.pritatec.sdk.control.Option;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The game's entry to the ads: each event's option names an ad kind and a channel, and the
 * handler registered for that pair serves it.
 */
public class MiliControl {
    private static MiliControl instance;
    private final Context context;
    /**
     * Keys use the enums' names, e.g. channel bytedance and type video give "bytedance/video";
     * registering the same pair again replaces the earlier handler.
     */
    private final Map<String, BaseHandler> handlers = new HashMap<>();
    private Activity activity;

    private MiliControl(Context context) {
        // Holding the application context keeps the first caller's activity from living as long as
        // the singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads never build two instances; contexts passed after the first call
     * are ignored.
     */
    public static synchronized MiliControl GetInstance(Context context) {
        if (instance == null) {
            instance = new MiliControl(context);
        }
        return instance;
    }

    public void register(BaseHandler handler, OptionChannel channel, OptionType[] types) {
        handler.attach(this);
        for (OptionType type : types) {
            handlers.put(channel + "/" + type, handler);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The permissions that the registered handlers need, each once.
     */
    public String[] getCheckPermissions() {
        // LinkedHashSet drops a permission that several handlers declare and keeps first-seen
        // order, which follows the HashMap's iteration and then each handler's array.
        Set<String> permissions = new LinkedHashSet<>();
        for (BaseHandler handler : handlers.values()) {
            Collections.addAll(permissions, handler.getCheckPermissions());
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * Hides the banner of every registered handler.
     */
    public void destroyAdBanner() {
        // Copying into a set means a handler filed under several kinds is asked once.
        for (BaseHandler handler : new LinkedHashSet<>(handlers.values())) {
            handler.destroyAdBanner();
        }
    }

    public void event(final String name) {
        Option option = Config.GetInstance(context).getOption(name);
        BaseHandler handler = option == null ? null : handlers.get(option.channel + "/" + option.type);
        // An event absent from the config, one with no type, or a pair with no registered handler
        // ends here; its callback never runs, so no result is logged.
        if (handler == null) {
            MiliLog.d("no ad for event " + name);
            return;
        }
        // Logged as "event <name>: <result>", the form XiaomiAppTest reads back.
        Action1<AdResult> callback = new Action1<AdResult>() {
            @Override
            public void act(AdResult result) {
                MiliLog.d("event " + name + ": " + result);
            }
        };
        // Kinds a handler does not override answer error through BaseHandler's defaults.
        switch (option.type) {
            case splash:
                handler.eventAdSplash(name, option, callback);
                break;
            case banner:
                handler.eventAdBanner(name, option, callback);
                break;
            case insert:
                handler.eventAdInsert(name, option, callback);
                break;
            case video:
                handler.eventAdVideo(name, option, callback);
                break;
            case nativeInsert:
                handler.eventAdNativeInsert(name, option, callback);
                break;
        }
    }
}
