package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;

/**
 * Timer (alarm) screen of a DP of a mesh group. It hands its extras (group id, mesh id, dp, task
 * name, repeat mode, title colour) on to the app's "newAlarm" page and closes.
 */
public class MeshAlarmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras become an empty bundle, so the router always gets a non-null bundle.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        UrlRouter.execute(UrlRouter.makeBuilder(this, "newAlarm", extras));
        // The activity finishes at once because it only forwards, so Back never returns to it.
        finish();
    }
}
