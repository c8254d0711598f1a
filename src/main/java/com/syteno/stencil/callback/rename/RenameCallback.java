package com.syteno.stencil.callback.rename;

/**
 * Told the new name once a rename has been saved.
 */
public interface RenameCallback {
    /**
     * There is no failure method, so a failed rename is never reported here.
     */
    void onSuccess(String name);
}
