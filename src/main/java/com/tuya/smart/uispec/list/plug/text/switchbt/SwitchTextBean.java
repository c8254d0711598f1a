package com.tuya.smart.uispec.list.plug.text.switchbt;

import com.tuya.smart.uispec.list.plug.text.TextBean;

/** A text row with an on/off switch. */
public class SwitchTextBean extends TextBean {
    /**
     * False until set, so a new row starts switched off.
     */
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
