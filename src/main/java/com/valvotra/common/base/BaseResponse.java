/*
 * Holds a reply's code, message and payload, all set once in the constructor.
 */
package com.valvotra.common.base;

/**
 * The envelope of every backend reply: {"code":"0","msg":"…","data":…}; code "0" means success.
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public BaseResponse(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // The literal comes first, so a null code gives false instead of throwing; "00" or " 0"
        // also count as failure.
        return "0".equals(code);
    }
}
