package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Xiaomi's ad SDK's native ad data: a placeholder ad of download type (2) with no
 * icon URL.
 */
public class NativeAdData {
    /**
     * Fixed values here; the Mimo SDK fills them from the served ad.
     */
    public String getTitle() {
        return "Placeholder ad";
    }

    public String getDesc() {
        return "A stand-in ad, with no ad service behind it";
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public String getAdMark() {
        return "Ad";
    }

    public String getButtonText() {
        return "Download";
    }

    public String getIconUrl() {
        return null;
    }

    public int getAdStyle() {
        return 211;
    }

    public int getAdType() {
        return 2;
    }
}
