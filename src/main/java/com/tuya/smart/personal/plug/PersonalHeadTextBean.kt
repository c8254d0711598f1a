/*
 * Extends TextBean with only an avatar URL for the info header row.
 */
package com.tuya.smart.personal.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

class PersonalHeadTextBean : TextBean() {
    var headUrl: String? = null
}
