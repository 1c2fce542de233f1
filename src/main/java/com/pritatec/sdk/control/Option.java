/*
 * Holder of one event's entry: MiliControl routes on channel and type, and handlers read adId and
 * layout.
 */
package com.pritatec.sdk.control;

import com.alibaba.fastjson.annotation.JSONField;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;

/**
 * One event's ad, filled by fastjson from the config's "events" block.
 */
public class Option {
    /**
     * Null when the entry names no type; no handler key then matches.
     */
    @JSONField
    public OptionType type;
    /**
     * An entry without a channel goes to handlers registered under undefined.
     */
    @JSONField
    public OptionChannel channel = OptionChannel.undefined;
    @JSONField
    public String adId;
    // Empty rather than null when absent: Resources.getIdentifier rejects a null name.
    @JSONField
    public String layout = "";

    public String getAdId() {
        return adId;
    }

    public String getLayout() {
        return layout;
    }
}
