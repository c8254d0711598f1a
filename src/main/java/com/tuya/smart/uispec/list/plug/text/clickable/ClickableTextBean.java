package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.plug.text.TextBean;

/** A text row that opens something when tapped. */
public class ClickableTextBean extends TextBean {
}
