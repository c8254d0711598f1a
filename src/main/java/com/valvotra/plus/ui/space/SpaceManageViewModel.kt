/*
 * Wraps SpaceManagerRepository calls for the space management screen, running each one through
 * BaseViewModel's launch with a Loading(true) state. List and delete outcomes are published
 * through LiveData, while the rename call publishes nothing.
 */
package com.valvotra.plus.ui.space

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvotra.common.mvvm.BaseViewModel
import com.valvotra.common.state.Loading
import com.valvotra.plus.model.SpaceListData

class SpaceManageViewModel(
    private val api: SpaceManagerRepository
) : BaseViewModel() {
    private val _deleteResult = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = _deleteResult
    private val _spaceList = MutableLiveData<SpaceListData>()
    val spaceList: LiveData<SpaceListData> = _spaceList

    fun requestDeleteSpace(spaceId: String) {
        launch(loadingState = Loading(true)) {
            api.deleteSpace(spaceId)
            // Reached only if deleteSpace returns without throwing, so observers hear only of
            // completed deletes. postValue lets the value be set off the main thread.
            _deleteResult.postValue(true)
        }
    }

    fun requestSpaceList() {
        launch(loadingState = Loading(true)) {
            _spaceList.postValue(api.getSpaceList())
        }
    }

    fun requestUpdateSpace(spaceId: String, name: String) {
        launch(loadingState = Loading(true)) {
            val spaceInfo = hashMapOf<String, String>().apply {
                put("name", name)
            }
            api.updateSpaceInfo(spaceId, spaceInfo)
        }
    }
}
