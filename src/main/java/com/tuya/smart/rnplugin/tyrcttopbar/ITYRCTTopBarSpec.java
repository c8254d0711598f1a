package com.tuya.smart.rnplugin.tyrcttopbar;

/**
 * The JS props of the TYRCTTopBar component.
 */
public interface ITYRCTTopBarSpec<T> {

    /**
     * One setter per JS prop; T is the view type the manager creates.
     */
    void setShowBackIcon(T view, boolean value);

    void setShowRightMenu(T view, boolean value);

    void setTitle(T view, String value);
}
