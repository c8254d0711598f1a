/*
 * Listener for the result of uploading the offline-reminder setting: the reply bean on success, a
 * boolean on failure.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

public interface UploadOffLineStatusListener {
    void onUploadOffLineWarnStatusSuccess(UpdateOffLineBean updateOffLineBean);

    void onUploadOffLineWarnStatusFailure(boolean status);
}
