/*
 * Builds android.os.Message objects taken from the platform pool. Each sets what to the given
 * code, then adds an arg1, a plain obj, or a Result carrying an error code, error text and an
 * optional payload. Every factory starts from obtainMessage.
 */
package com.syteno.stencil.helper;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * - 消息体构建辅助类。对消息体有要求的，设置了error的发送消息请使用该类生成消息体，
 * - 具体使用可参照项目中用法。
 * - {@code createErrorMessage},{@code createMessageWithArg},{@code createMessageWithObj}
 */
@Deprecated
public class MessageHelper {


    /**
     * Create error message.
     *
     * @param msg       the msg
     * @param errorCode the error code
     * @param error     the error
     * @return the message
     */
    public static Message createErrorMessage(int msg, String errorCode, String error) {
        Message message = MessageHelper.obtainMessage(msg);

        // Handlers read message.obj as a Result here; error and errorCode are stored exactly as
        // passed, nulls included.
        Result result = new Result();
        result.error = error;
        result.errorCode = errorCode;
        message.obj = result;

        return message;
    }

    public static Message createResultMessage(int msg, String errorCode, String error, Object obj) {
        Message message = MessageHelper.obtainMessage(msg);
        Result result = new Result();
        result.error = error;
        result.errorCode = errorCode;
        // Unlike createErrorMessage, this Result also carries a payload object.
        result.setObj(obj);
        message.obj = result;
        return message;
    }


    public static Message obtainMessage(int msg) {
        // Message.obtain reuses a pooled instance when one is free, instead of always allocating a
        // new one.
        Message message = Message.obtain();
        message.what = msg;
        return message;
    }

    public static Message createMessageWithArg(int message, int arg1) {
        Message message1 = MessageHelper.obtainMessage(message);
        message1.arg1 = arg1;
        return message1;
    }

    public static Message createMessageWithObj(int message, Object obj) {
        Message message1 = MessageHelper.obtainMessage(message);
        message1.obj = obj;
        return message1;
    }

}
