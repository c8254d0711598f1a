package com.tuya.smart.uispec.list.plug.text.button;

import com.tuya.smart.uispec.list.plug.text.TextBean;

/** A row drawn as a button (for example, remove device). */
public class ButtonTextBean extends TextBean {
}
