// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.hardware.bean.HgwBean;

/** Each gateway found on the local network. */
public interface IGwSearchListener {
    void onDevFind(HgwBean hgwBean);
}
