/*
 * Hands the MiliControl singleton this activity so handlers can reach it through getActivity, then
 * requests, under code 0, only those permissions declared by registered handlers that are not yet
 * granted; handlers registered in the Application's onInit are already known, since
 * Application.onCreate runs first.
 */
package com.pritatec.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's main activity: hands itself to the control layer and asks for the handlers'
 * permissions that are not granted yet.
 */
public class BaseMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiliControl control = MiliControl.GetInstance(this);
        control.setActivity(this);
        List<String> missing = new ArrayList<>();
        for (String permission : control.getCheckPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Example: three declared and one granted asks for the other two, in
            // getCheckPermissions order.
            requestPermissions(missing.toArray(new String[0]), 0);
        }
    }
}
