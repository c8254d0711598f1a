package com.tuya.smart.personal.base.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The time zone picker that the personal info screen opens for a result. Its page is not part of this tree: it
 * opens the "choose_timezone" route with its extras and closes without a result.
 */
public class ChooseTimeZoneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are passed on unchanged, so the route page gets the caller's arguments.
        com.tuya.smart.api.router.UrlRouter.execute(com.tuya.smart.api.router.UrlRouter.makeBuilder(this, "choose_timezone",
                getIntent().getExtras()));
        // Finished at once, so this screen never shows; it sets no result.
        finish();
    }
}
