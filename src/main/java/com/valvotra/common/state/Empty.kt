/*
 * Single shared State instance that holds no data.
 */
package com.valvotra.common.state

object Empty : State() {}
