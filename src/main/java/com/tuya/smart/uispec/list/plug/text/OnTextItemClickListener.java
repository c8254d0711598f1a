/*
 * Receives the bean of a tapped text row, as Clickable's operator reports it.
 */
package com.tuya.smart.uispec.list.plug.text;

public interface OnTextItemClickListener {
    void onItemClick(TextBean itemBean);
}
