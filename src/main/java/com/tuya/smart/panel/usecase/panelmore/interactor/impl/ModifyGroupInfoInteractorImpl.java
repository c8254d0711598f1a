/*
 * Uploads a group's picture through the repository. On success it writes the returned url into the
 * SDK's cached GroupBean before telling the callback, so later reads of the cache show the new
 * picture. A failure reaches the callback without details, and the callback must be non-null.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.impl;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.usecase.panelmore.data.GroupInfoRepositoryImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.ModifyGroupInfoInteractor;
import com.tuya.smart.sdk.bean.GroupBean;

import java.io.File;

/** A group's picture through the cloud; the cached group bean takes the new url. */
public class ModifyGroupInfoInteractorImpl implements ModifyGroupInfoInteractor {
    private final GroupInfoRepositoryImpl mRepository;

    public ModifyGroupInfoInteractorImpl(GroupInfoRepositoryImpl repository) {
        mRepository = repository;
    }

    @Override
    public void modifyGroupImg(final long groupId, File image, final ModifyGroupImgCallback callback) {
        mRepository.uploadGroupIcon(groupId, image, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                callback.onModifyGroupImgFailure();
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                // A missing group or a null url leaves the cache unchanged, but the callback still
                // receives the url, which may be null.
                if (bean != null && result != null) {
                    bean.setIconUrl(result);
                }
                callback.onModifyGroupImgSuccess(result);
            }
        });
    }
}
