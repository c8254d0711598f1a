/*
 * Row data for an empty-state text item, shown by EmptyTextViewHolder.
 */
package com.tuya.smart.safety.base.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * 延展性设计可以往这里继续加入所需要定制的数据字段
 */
class EmptyTextBean : TextBean() {
    var heightDp: Int = 0
    var color: Int = 0
    var textContent: String? = null
}
