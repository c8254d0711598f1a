/*
 * Holds one mutable Boolean LiveData that observers of station status can watch.
 */
package com.valvotra.plus.ui.smart.station

import androidx.lifecycle.MutableLiveData

import com.valvotra.common.mvvm.BaseViewModel

class StatusViewModel: BaseViewModel() {
    val statusLiveData = MutableLiveData<Boolean>()
}
