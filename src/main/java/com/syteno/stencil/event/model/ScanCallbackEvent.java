/*
 * Pairs a scan result string with a code string. Both are set through setters by scanCallBack and
 * are null until then.
 */
package com.syteno.stencil.event.model;

public class ScanCallbackEvent {
    private String result;
    private String code;

    public String getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
