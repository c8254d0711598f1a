/*
 * Shows a single-choice gateway list in a RecyclerView and reports the chosen gateway's id and
 * name to a listener on confirm, or signals cancel. The constructor checks the first entry and
 * records its id and name before building the views, so confirming without tapping returns the
 * first gateway. A null or empty list leaves both values null. Tapping a row runs updateData,
 * which rewrites the checked flags on the shared list and refreshes the adapter. Both buttons
 * dismiss the dialog before calling the listener.
 */
package com.tuya.smart.activator.ui.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.adapter.DevActivedGatewayAdaper;
import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.activator.ui.kit.utils.GlobalKt;
import com.tuya.smart.activator.ui.kit.utils.ViewUtilKt;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

/**
 * Dialog-选择网关
 */

public class ChooseGatewayDialog extends Dialog {

    /**
     * Same list object the caller passed in, not a copy, so the checked flags set here are visible
     * to the caller and to the adapter.
     */
    private List<DeviceGatewayBean> gatewayBeanList;
    private DevActivedGatewayAdaper mAdapter;
    /**
     * Current selection, written by the constructor and by updateData; handed to onConfirm as is.
     */
    private String mSelectedGatewayId;
    private String mSelectedGatewayName;

    private OnDialogGatewayChooseListener onDialogGatewayChooseListener;

    public ChooseGatewayDialog(@NonNull Context context, List<DeviceGatewayBean> bleDeviceActiveFailureBeen) {
        super(context);

        gatewayBeanList = bleDeviceActiveFailureBeen;
        // Guards get(0): with a null or empty list nothing is preselected and both selection
        // fields stay null.
        if(gatewayBeanList != null && gatewayBeanList.size() != 0) {
            gatewayBeanList.get(0).setChecked(true);//赋值默认选中第一个
            mSelectedGatewayId = gatewayBeanList.get(0).getDevId();
            mSelectedGatewayName = gatewayBeanList.get(0).getDevName();
        }

        // Runs after the preselection so the adapter is built from a list whose first row is
        // already checked.
        initView(context);
    }

    private void initRecyclerView(View contentView, Context context) {
        RecyclerView gatewayListRV = contentView.findViewById(R.id.rv_gateway_list);

        // 调整dialog背景大小
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is fixed at 330 dp converted to pixels, whatever the number of gateways; longer
        // lists scroll inside it.
        layoutParams.height = ViewUtilKt.dp2Int(330.0F);
        getWindow().setAttributes(layoutParams);

        mAdapter = new DevActivedGatewayAdaper(context, gatewayBeanList);
        mAdapter.setOnItemClickListener(new DevActivedGatewayAdaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position comes from the adapter and indexes gatewayBeanList directly, since both
                // use the same list.
                updateData(position);
            }
        });
        gatewayListRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        gatewayListRV.setAdapter(mAdapter);
        gatewayListRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Zero offsets on every side, so rows sit flush with no spacing added by the
                // decoration.
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_gateway, null);
        setContentView(view);
        // Outside taps do not close the dialog, so it only ends through one of the two buttons or
        // other dismiss paths.
        setCanceledOnTouchOutside(false);

        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        confirmTV.setContentDescription(GlobalKt.getString(R.string.auto_test_gateway_confirm));
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onDialogGatewayChooseListener != null) {
                    onDialogGatewayChooseListener.onConfirm(mSelectedGatewayId, mSelectedGatewayName);
                }
            }
        });
        TextView cancelTV = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onDialogGatewayChooseListener != null) {
                    onDialogGatewayChooseListener.onCancel();
                }
            }
        });

        // Transparent window background lets the inflated layout's own background and shape show
        // instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initRecyclerView(view, context);
    }

    /**
     * Walks the whole list, unchecking every row except position and storing that row's id and
     * name; for example, with three gateways and position 1, rows 0 and 2 are unchecked and row 1
     * becomes the selection. A position outside the list unchecks everything and leaves the
     * previous id and name in place.
     */
    private void updateData(int position){
        L.d("yyq",gatewayBeanList.toString());
        for (int i=0;i < gatewayBeanList.size();i++) {
            DeviceGatewayBean deviceGatewayBean = gatewayBeanList.get(i);
            if(i != position) {
                deviceGatewayBean.setChecked(false);
            }else {
                mSelectedGatewayId = deviceGatewayBean.getDevId();
                mSelectedGatewayName = deviceGatewayBean.getDevName();
                deviceGatewayBean.setChecked(true);
            }
        }
        L.d("yyq",gatewayBeanList.toString());
        mAdapter.setData(gatewayBeanList);
        // Full refresh, because any row may have changed its checked state.
        mAdapter.notifyDataSetChanged();
    }

    public interface OnDialogGatewayChooseListener {
        void onConfirm(String selectedGateWayId, String selectedGateWayName);
        void onCancel();
    }

    public void setOnDialogGatewayChooseListener(OnDialogGatewayChooseListener onDialogGatewayChooseListener) {
        this.onDialogGatewayChooseListener = onDialogGatewayChooseListener;
    }
}
