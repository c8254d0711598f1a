/*
 * Sealed base for outcome types: Success wraps a value and Empty carries none.
 */
package com.valvotra.common.util

sealed class Result<out T : Any> {
}
