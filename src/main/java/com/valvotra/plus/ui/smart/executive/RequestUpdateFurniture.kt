package com.valvotra.plus.ui.smart.executive

/**
 * Sends only the new name for the furniture, then flags the update so observers can react; if the
 * repository call throws, the flag is never posted.
 */
suspend fun requestUpdateFurniture(viewModel: ExecutiveViewModel,name:String,furnitureId:String) {
    val params = hashMapOf<String, String>()
    params["name"] = name
    viewModel.repository.updateFurniture(furnitureId, params)
    viewModel.furnitureUpdated.postValue(true)
}
