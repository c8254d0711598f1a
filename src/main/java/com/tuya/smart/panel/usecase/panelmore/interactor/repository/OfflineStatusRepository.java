/*
 * Contract for where the offline-reminder state is stored, reporting through Business listeners.
 * The cloud implementation forwards onDestory to Business.onDestroy.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.repository;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/** Where the offline-reminder state lives (the cloud). */
public interface OfflineStatusRepository {
    void isSupportOffLine(String devId, Business.ResultListener<Boolean> listener);

    void getOffLineStatus(String devId, Business.ResultListener<Boolean> listener);

    /**
     * isWarn is the requested state.
     */
    void updateOffLineStatus(String devId, boolean isWarn, Business.ResultListener<UpdateOffLineBean> listener);

    void onDestory();
}
