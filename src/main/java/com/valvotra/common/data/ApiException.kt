/*
 * Exception that carries an optional message and a numeric code, which defaults to 0.
 */
package com.valvotra.common.data

class ApiException(
    override val message: String?,
    val code: Int = 0
) : Exception()
