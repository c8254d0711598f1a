package com.valvotra.plus.ui.smart.executive

import com.valvotra.plus.model.RemindConfig

/**
 * Sends the remind settings for one piece of furniture; the map holds up to six keys, five always
 * and one optional.
 */
suspend fun requestUpdateTableRemind(viewModel: ExecutiveViewModel, config: RemindConfig, furnitureId:String) {
    val params = HashMap<String, Any>(6)
    params["on"] = config.on;
    params["sit_remind_after_time"] = config.sit_remind_after_time;
    // sound_id is only sent when one is set
    config.sound_id?.let { params["sound_id"] = it }
    params["sound_on"] = config.sound_on;
    params["stand_remind_after_time"] = config.stand_remind_after_time;
    params["voice_on"] = config.voice_on;
    viewModel.repository.updateRemind(furnitureId, params)
}
