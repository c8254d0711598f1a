/*
 * Keeps token and refresh_token with their expired_at values, all held as strings.
 */
package com.valvotra.plus.model

data class LoginSession(
    val expired_at: String,
    val refresh_expired_at: String,
    val refresh_token: String,
    val token: String
)
