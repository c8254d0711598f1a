package com.valvotra.plus.model

import java.io.Serializable

/***
 * id :隐私条款id
 * key : 区分用户协议和隐私条款
 */
@Poko
data class PrivacyVersionInfo(
    val key: String,
    val create_by: String,
    val create_time: String,
    val description: String,
    val id: String,
    var version: Int = 0
) :Serializable
