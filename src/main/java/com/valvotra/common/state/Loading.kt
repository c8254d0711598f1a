/*
 * Loading State with cancel and indeterminate flags and a string resource for its message.
 */
package com.valvotra.common.state

import com.valvotra.common.R

class Loading(
    val cancelable: Boolean = false,
    val indeterminate: Boolean = false,
    val messageRes: Int = R.string.nano_loading
) : State() {

    /**
     * Both flags are false and the message stays the default.
     */
    constructor() : this(
        false,
        false
    )
}
