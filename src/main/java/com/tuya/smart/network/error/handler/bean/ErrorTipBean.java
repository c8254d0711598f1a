/*
 * Carries one tip between NetworkErrorHandler and the installed IErrorUI. Code and message are
 * fixed at construction. The handler sets the showing flag before show, clears it when show
 * declines, and refuses a new tip while the last one still reads as showing.
 */
package com.tuya.smart.network.error.handler.bean;

import com.tuya.smart.network.error.handler.listener.OnErrorTipDismissListener;

/** One error tip: the server's code and message, whether it is on screen, who to tell when it closes. */
public class ErrorTipBean {
    private final String errorCode;
    private final String errorMsg;
    /**
     * Marked volatile so that a write from any thread is seen by the handler's next isShowing
     * check.
     */
    private volatile boolean showing;
    private OnErrorTipDismissListener dismissListener;

    public ErrorTipBean(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public OnErrorTipDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(OnErrorTipDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
