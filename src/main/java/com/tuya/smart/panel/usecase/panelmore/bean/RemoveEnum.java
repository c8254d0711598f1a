package com.tuya.smart.panel.usecase.panelmore.bean;

/** What the remove button of the "more" menu does; its name travels as the row's tag. */
public enum RemoveEnum {
    REMOVE_SHARE, REMOVE_DEVICE, REMOVE_GROUP;

    /** The enum named by a row tag, or null for any other tag. */
    public static RemoveEnum to(String name) {
        if (name == null) {
            return null;
        }
        // The match is exact and case-sensitive. Unlike valueOf, an unknown name answers null
        // instead of throwing.
        for (RemoveEnum value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
