// Stand-in for the vendor's country-list module (not served by the registry): the country picker screen. The
// stand-in has no country list: it closes at once without a result, so the caller keeps its country.
package com.tuya.smart.login_country.activity;

import android.app.Activity;
import android.os.Bundle;

public class CountryListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
