/*
 * Main activity that runs the base setup in super.onCreate and then tells the HyDJ SDK the main
 * activity was created.
 */
package com.pritatec.sdk.xiaomi;

import android.os.Bundle;

import com.pritatec.sdk.BaseMainActivity;
import com.xiaomi.hy.dj.HyDJ;

public class ImplMainActivity extends BaseMainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HyDJ.getInstance().onMainActivityCreate(this);
    }
}
