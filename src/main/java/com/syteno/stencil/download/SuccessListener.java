/*
 * Callback with one untyped result, named as an output path.
 */
package com.syteno.stencil.download;

public interface SuccessListener {
    void onSuccess(Object mOutputPath);
}
