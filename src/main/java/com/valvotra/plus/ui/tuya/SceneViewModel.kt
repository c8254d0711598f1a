/*
 * Relays scene add, update and remove events to observers through three read-only LiveData
 * streams, each fed by its own post method. Every event pairs the scene with the current time in
 * milliseconds, so posting the same scene twice still gives a distinct value. Because postValue is
 * used, the post methods may be called from any thread, and observers receive the latest value on
 * the main thread.
 */
package com.valvotra.plus.ui.tuya

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvotra.common.mvvm.BaseViewModel
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.sdk.bean.DeviceBean

class SceneViewModel : BaseViewModel() {
    private var deviceLiveData = MutableLiveData<Pair<DeviceBean, Long>>()

    private var sceneUpdatedLiveData = MutableLiveData<Pair<SceneBean, Long>>()

    private var sceneAddedLiveData = MutableLiveData<Pair<SceneBean, Long>>()

    private var sceneRemovedLiveData = MutableLiveData<Pair<SceneBean, Long>>()

    /**
     * Callers only get the LiveData view, so new events can enter only through the post methods
     * below.
     */
    fun getSceneUpdatedLiveData(): LiveData<Pair<SceneBean, Long>> {
        return sceneUpdatedLiveData
    }

    fun getSceneAddedLiveData(): LiveData<Pair<SceneBean, Long>> {
        return sceneAddedLiveData
    }

    fun getSceneRemovedLiveData(): LiveData<Pair<SceneBean, Long>> {
        return sceneRemovedLiveData
    }

    private val statusLiveData = MutableLiveData<Pair<Boolean, String>>()


    fun postSceneAdded(sceneBean: SceneBean, position: Int) {
        sceneAddedLiveData.postValue(Pair(sceneBean, System.currentTimeMillis()))
    }

    fun postSceneUpdated(sceneBean: SceneBean, position: Int) {
        sceneUpdatedLiveData.postValue(Pair(sceneBean, System.currentTimeMillis()))
    }

    fun postSceneRemoved(sceneBean: SceneBean, position: Int) {
        sceneRemovedLiveData.postValue(Pair(sceneBean, System.currentTimeMillis()))
    }
}
