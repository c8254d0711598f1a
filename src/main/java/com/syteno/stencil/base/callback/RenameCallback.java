package com.syteno.stencil.base.callback;

/**
 * The rename callback under the name the device info page uses.
 */
public interface RenameCallback extends com.syteno.stencil.callback.rename.RenameCallback {
}
