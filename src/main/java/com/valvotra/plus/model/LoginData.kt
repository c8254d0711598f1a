/*
 * Bundles a LoginSession and a User into one immutable login result.
 */
package com.valvotra.plus.model

data class LoginData(
    val session: LoginSession,
    val user: User
)
