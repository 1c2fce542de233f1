/*
 * Holds the app_id and app_key that ImplMainApplication reads from the "xiaomi" config section.
 */
package com.pritatec.sdk.xiaomi;

import com.alibaba.fastjson.annotation.JSONField;

public class XiaomiConfig {
    @JSONField
    public String  app_id;
    @JSONField
    public String  app_key;
}
