/*
 * Holds one color constant; toInt() narrows the Long hex literal to Int.
 */
package com.tuya.smart.drawable.builder

class Constants {

    companion object {
        const val DEFAULT_COLOR: Int = 0xFFBA68C8.toInt()
    }
}
