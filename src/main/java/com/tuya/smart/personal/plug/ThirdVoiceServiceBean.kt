/*
 * Extends TextBean with a name, an icon URL and the services whose count chooses the row layout.
 */
package com.tuya.smart.personal.plug

import com.tuya.smart.personal.ui.base.bean.SingleServiceBean
import com.tuya.smart.uispec.list.plug.text.TextBean

class ThirdVoiceServiceBean : TextBean() {
    var itemName: String? = null
    var list: List<SingleServiceBean>? = null
    var iconUrl: String? = null
}
