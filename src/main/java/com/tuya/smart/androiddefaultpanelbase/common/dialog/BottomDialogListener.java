package com.tuya.smart.androiddefaultpanelbase.common.dialog;

/** Told which row (or number) of a bottom dialog was chosen. */
public interface BottomDialogListener {
    void onClick(int position, Object item);
}
