// Stand-in for the Tencent TVS (voice assistant) SDK (not served by any registry): plain; no account, no
// device answers: logins and requests fail with an error code.
package com.tencent.ai.tvs.ui;

import android.app.Activity;
import android.os.Bundle;

/** The TVS web page that authorizes QQ Music (extra "dsn"); with no TVS service it closes. */
public class TVSWebAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
