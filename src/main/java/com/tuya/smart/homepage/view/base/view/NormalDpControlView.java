/*
 * Adapts a presenter-driven device control screen to a bottom-sheet dialog. The constructor
 * creates a DpControlPresenter bound to this view, and the lifecycle calls onResume, onPause and
 * onDestroy are passed on to it. showBottomSheetDpDialog builds a tabbed dialog from the given
 * pages. Value changes made in the dialog are pushed back to the presenter as data-point updates,
 * and cancelling the dialog removes the device status listener for that device.
 */
package com.tuya.smart.homepage.view.base.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tuya.smart.homepage.presenter.DpControlPresenter;
import com.tuya.smart.homepage.view.api.IDpControlView;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialog;
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.FamilyToastUtil;

import java.util.List;
import java.util.Map;

public class NormalDpControlView implements IDpControlView {
    private DpControlPresenter mPresenter;
    private Context mContext;

    public NormalDpControlView(Context context) {
        this.mContext = context;
        // The presenter receives this instance, so it can call back into showBottomSheetDpDialog
        // and showToast.
        mPresenter = new DpControlPresenter(context, this);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Nullable
    @Override
    public ShortcutDialog showBottomSheetDpDialog(List<ContentViewPagerBean> list, final String deviceId) {
        // With no pages there is nothing to show, so callers get null and must handle it, as the
        // Nullable annotation warns.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return ShortcutDialogUtil.showBottomTabDialog(mContext, list, new FamilyDialogUtils.ConfirmReturnListener() {
            @Override
            public void onCancel(Map<Integer, Object> map) {
                // deviceId is captured from the method argument, so the listener removed is the
                // one for the device this dialog was opened for.
                mPresenter.removeDeviceStatusListener(deviceId);
            }

            @Override
            public void onChange(int dpId, Object value) {
                // Change, start and stop events all forward the dp id and value in the same way,
                // so the presenter cannot tell which phase of a gesture produced a value.
                mPresenter.setCurrentDp(dpId, value);
            }

            @Override
            public void onStartCount(int dpId, Object value) {
                mPresenter.setCurrentDp(dpId, value);
            }

            @Override
            public void onStop(int dpId, Object value) {
                mPresenter.setCurrentDp(dpId, value);
            }
        });
    }

    @Override
    public void showToast(int rId) {
        FamilyToastUtil.showFaimlyToast(mContext, rId);
    }
}
