package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The register screen that guest mode opens to complete the account ("experience" extra true). Its page is not
 * part of this tree: it opens the "register" route with its extras and closes.
 */
public class RegisterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras, "experience" included, are handed on to the route. finish() follows so this
        // empty screen doesn't stay on the back stack.
        com.tuya.smart.api.router.UrlRouter.execute(com.tuya.smart.api.router.UrlRouter.makeBuilder(this, "register",
                getIntent().getExtras()));
        finish();
    }
}
