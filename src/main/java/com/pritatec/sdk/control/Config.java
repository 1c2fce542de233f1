/*
 * Reads mili_config.json from the app's assets once per process and answers lookups in its
 * "custom" and "events" objects, converting entries with fastjson.
 */
package com.pritatec.sdk.control;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's config, read once from the app's assets: "custom" holds each channel's own block,
 * "events" the option of each game event.
 */
public class Config {
    private static final String FILE = "mili_config.json";
    private static Config instance;
    private final JSONObject json;

    private Config(Context context) {
        // A missing or unreadable file becomes IllegalStateException; instance then stays null, so
        // the next GetInstance tries again.
        try (InputStream in = context.getAssets().open(FILE)) {
            json = JSON.parseObject(in, JSONObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + FILE, e);
        }
    }

    /**
     * The first caller's context is used; later ones are ignored.
     */
    public static synchronized Config GetInstance(Context context) {
        if (instance == null) {
            instance = new Config(context);
        }
        return instance;
    }

    public <T> T getCustom(String name, Class<T> type) {
        return json.getJSONObject("custom").getObject(name, type);
    }

    /**
     * Returns the event's option, or null when the config has none.
     */
    public Option getOption(String event) {
        // Keys the entry lacks keep Option's field defaults, such as channel undefined and layout
        // empty.
        return json.getJSONObject("events").getObject(event, Option.class);
    }
}
