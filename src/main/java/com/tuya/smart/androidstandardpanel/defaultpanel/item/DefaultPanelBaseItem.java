/*
 * A horizontal row with the function's name on the left and its value at the end. setData stores
 * the item and fills both texts. send builds a one-entry JSON command from the stored item's code
 * and passes it to the presenter that DefaultPanelManager holds.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelI18NUtil;
import com.tuya.smart.androidstandardpanel.defaultpanel.presenter.DefaultPanelPresenter;
import com.tuya.smart.androidstandardpanel.defaultpanel.util.DefaultPanelManager;

/** A function row of the default panel: its localized name and its value. */
public class DefaultPanelBaseItem extends LinearLayout {
    protected final TextView mName;
    protected final TextView mValue;
    protected DefaultPanelItemBean mData;

    public DefaultPanelBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mName = new TextView(context);
        mValue = new TextView(context);
        // Zero width with weight 1 makes the name take all the space left by the wrap-content
        // value.
        addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mValue);
    }

    public void setData(DefaultPanelItemBean data) {
        mData = data;
        // Looks up the key "dp_" plus the code, e.g. "dp_switch", and shows the raw code when no
        // translation exists.
        mName.setText(DefaultPanelI18NUtil.getInstance().getI18nValue("dp_" + data.getCode(), data.getCode()));
        mValue.setText(String.valueOf(data.getDps()));
    }

    /** Sends {code: value} through the open panel's presenter. */
    protected void send(Object value) {
        DefaultPanelPresenter presenter = DefaultPanelManager.getInstance().getPresenter();
        // Does nothing when no panel presenter is registered or when setData has not yet run.
        if (presenter != null && mData != null) {
            JSONObject command = new JSONObject();
            // For example, code "switch" with value true gives {"switch":true}.
            command.put(mData.getCode(), value);
            presenter.sendCommand2(command.toJSONString());
        }
    }
}
