/*
 * A Result case that wraps one non-null value, kept private to the instance.
 */
package com.valvotra.common.util

class Success<out T : Any>(private val value: T) : Result<T>()
