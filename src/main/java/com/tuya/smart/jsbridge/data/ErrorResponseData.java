package com.tuya.smart.jsbridge.data;

/**
 * A failed answer to a JS call: its error code and message.
 */
public class ErrorResponseData extends ResponseData {

    /** The cloud request or the work behind it failed. */
    public static final int REQUEST_SERVER_FAIL = 2001;

    /**
     * errorCode defaults to 0 and errorMsg to null. success stays false unless it is set.
     */
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
