/*
 * Concrete application that runs the parent's SDK setup and lifecycle tracking, then also
 * registers BytedanceAdControlHandler for all ad types on the bytedance channel.
 */
package com.pritatec.sdk.xiaomi;

import com.pritatec.sdk.MiliControl;
import com.pritatec.sdk.bytedance.BytedanceAdControlHandler;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;

public class MainApplication extends  ImplMainApplication {
    public void onCreate() {
        super.onCreate();

        MiliControl.GetInstance(this).register(new BytedanceAdControlHandler(), OptionChannel.bytedance, OptionType.ALL_TYPES_AD);
    }
}
