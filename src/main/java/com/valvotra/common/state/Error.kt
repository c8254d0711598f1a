/*
 * State that wraps the Throwable behind a failure.
 */
package com.valvotra.common.state

class Error(val throwable: Throwable) : State() {
}
