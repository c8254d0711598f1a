/*
 * Binds the third-party control row: it claims HorizontalListBean items, inflates
 * panel_more_horizontal_item and creates a HorizontalUIViewHolder from the view, the context and
 * the device id, and the holder then fills itself from the bean.
 */
package com.tuya.smart.panel.base.view.plug.horizontalList;

import android.content.Context;
import android.view.View;

import com.tuya.smart.panel.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;

/** Draws the third-party control row (HorizontalListBean) of a device. */
public class HorizontalUIDelegate extends BaseUIDelegate<HorizontalListBean, HorizontalUIViewHolder> {

    /**
     * Fixed for each delegate, so every holder it creates works for the same device.
     */
    private final String mDevId;

    public HorizontalUIDelegate(Context context, String devId) {
        super(context);
        mDevId = devId;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof HorizontalListBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.panel_more_horizontal_item;
    }

    @Override
    public HorizontalUIViewHolder generateViewHolder(View view) {
        return new HorizontalUIViewHolder(view, mContext, mDevId);
    }

    @Override
    public void updateViewHolder(HorizontalUIViewHolder viewHolder, HorizontalListBean dataBean) {
        viewHolder.update(dataBean);
    }

    @Override
    public IOperator<?> generateOperator() {
        // No operator is supplied for this row, unlike the header delegate.
        return null;
    }
}
