// Stand-in for the smart-home vendor's personal-centre SDK (not served by the registry): the answer of an app
// update check.
package com.tuya.smart.personalsdk.callback;

import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;

public interface IUpdateCallBack {
    void onResult(UpdateDOWrapper updateDOWrapper);
}
