package com.tuya.smart.activator.device.list.interfaces

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

/**
 * Clicks in the category list: a first-level entry on the left (its position), a product on the
 * right (the product, whether the guide is shown (1) or not (0), and its pid).
 */
interface IHandClickCallBack {

    /**
     * position counts entries of the first-level list on the left.
     */
    fun leftClick(position: Int)

    /**
     * isShow is an Int flag (1 or 0), not a Boolean.
     */
    fun rightClick(bean: CategoryLevelThirdBean, isShow: Int, pid: String)
}
