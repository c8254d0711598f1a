// Stand-in for the smart-home vendor SDK's MVP base (not served by the registry): a model answers its presenter
// through the presenter's handler (what + Result).
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

public abstract class BaseModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, SafeHandler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    protected void resultSuccess(int what, Object obj) {
        send(what, new Result(obj));
    }

    protected void resultError(int what, String errorCode, String error) {
        send(what, new Result(errorCode, error));
    }

    private void send(int what, Result result) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(what);
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    public void onDestroy() {
    }
}
