/*
 * State that holds an integer progress value starting at 0.
 */
package com.valvotra.common.state

class Progress protected constructor() : State() {
    /**
     * Only code inside Progress can change it.
     */
    var value = 0
        private set

}
