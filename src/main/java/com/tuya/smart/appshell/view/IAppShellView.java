package com.tuya.smart.appshell.view;

/** The shell page, told which tab is chosen (isSingle: the shell has one tab only). */
public interface IAppShellView {
    /**
     * The index is not range-checked before this call.
     */
    void onItem(int index, boolean isSingle);
}
