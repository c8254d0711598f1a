package com.tuya.smart.homepage.mask

/** The order of a guide in the mask queue (lower first). */
interface OrderGetter {
    fun order(): Int
}
