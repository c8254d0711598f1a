/*
 * Contract for uploading a new group picture. The result comes back through ModifyGroupImgCallback
 * as the new url or as a bare failure.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.repository;

import java.io.File;

/** Changing a group's picture. */
public interface ModifyGroupInfoInteractor {

    interface ModifyGroupImgCallback {
        void onModifyGroupImgSuccess(String url);

        void onModifyGroupImgFailure();
    }

    void modifyGroupImg(long groupId, File image, ModifyGroupImgCallback callback);
}
