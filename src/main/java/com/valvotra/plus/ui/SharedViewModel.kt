package com.valvotra.plus.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvotra.plus.model.Space

/** State that MainActivity's tabs share. */
class SharedViewModel : ViewModel() {
    /** Set by a tab after a change (furniture, space, account) that the home tab must show. */
    val isNeedRefresh = MutableLiveData<Boolean>()

    /** Asks the home tab to reload its spaces and furniture. */
    val refreshHome = MutableLiveData<Boolean>()

    /** The spaces with their furniture, as the home tab last loaded them. */
    val userFurnitureList = MutableLiveData<List<Space>>()

    /** The same list, under the name the furniture pages read. */
    val spaceList: MutableLiveData<List<Space>>
        get() = userFurnitureList
}
