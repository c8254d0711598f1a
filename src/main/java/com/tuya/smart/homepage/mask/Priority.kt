/*
 * Sets the priority of each guide layer; GuideMaskLayer sorts by order(), so lower numbers show
 * first.
 */
package com.tuya.smart.homepage.mask

/**
 * 引导页面层的优先级，这里的枚举顺序不要改动
 */
enum class Priority(val order: Int) : OrderGetter {
    ADD_DEVICE_OR_SCENE(3) {
        override fun order() = order
    },
    IPC(2) {
        override fun order() = order
    },
    SECURITY(1) {
        override fun order() = order
    },
    ENERGY(0) {
        override fun order() = order
    }
}
