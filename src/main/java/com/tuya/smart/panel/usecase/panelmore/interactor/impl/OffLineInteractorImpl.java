/*
 * Adapts the offline-reminder repository to the interactor's callbacks, turning nullable Boolean
 * replies into plain booleans. Both queries treat a failure or a null answer as false, so callers
 * cannot tell an error from "not supported" or "off". Every callback and listener may be null, in
 * which case the result is dropped.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.impl;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

/** The offline reminder over a repository; a failed query counts as "not supported" / "off". */
public class OffLineInteractorImpl implements OffLineInteractor {
    private final OfflineStatusRepository mRepository;

    public OffLineInteractorImpl(OfflineStatusRepository repository) {
        mRepository = repository;
    }

    @Override
    public void getIsSupportOffLine(String devId, final IsSupportOffLineCallback callback) {
        mRepository.isSupportOffLine(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) callback.isSupportOffLine(false);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // null and FALSE both give false; only TRUE gives true.
                if (callback != null) callback.isSupportOffLine(result != null && result);
            }
        });
    }

    @Override
    public void getOffLineStatus(String devId, final OffLineStatusCallback callback) {
        mRepository.getOffLineStatus(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) callback.offLineStatus(false);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) callback.offLineStatus(result != null && result);
            }
        });
    }

    @Override
    public void updateOfflineStatus(String devId, final boolean isWarn, final UpdateOfflineStatusListener listener) {
        mRepository.updateOffLineStatus(devId, isWarn, new Business.ResultListener<UpdateOffLineBean>() {
            @Override
            public void onFailure(BusinessResponse response, UpdateOffLineBean result, String apiName) {
                // Reports the opposite of the requested state, that is, the setting before the
                // attempt. For example, asking for true and failing reports false.
                if (listener != null) listener.onUpdateFailure(!isWarn);
            }

            @Override
            public void onSuccess(BusinessResponse response, UpdateOffLineBean result, String apiName) {
                // The bean is passed through unchanged and may be null.
                if (listener != null) listener.onUpdateSuccess(result);
            }
        });
    }
}
