/*
 * Row data for a title row with an optional description and a right-side subtitle.
 */
package com.tuya.smart.safety.base.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * 延展性设计可以往这里继续加入所需要定制的数据字段
 */
class MultiTextBean : TextBean() {
    var subTitle: String? = null
    var isClick: String? = null
    var descInfo: String? = null
}
