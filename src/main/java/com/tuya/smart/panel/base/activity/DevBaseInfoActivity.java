/*
 * Hosts DevBaseInfoPresenter as its view. The presenter pushes MenuBean rows through updateData,
 * and the activity mirrors them in the same order into mRows and into the adapter's text list. A
 * tap reads the row's target, parses it as an int and passes it to the presenter. Activity
 * results, permission results and destruction are forwarded to the presenter, and icon or location
 * changes just ask it to load the base info again.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.tuya.smart.panel.base.presenter.DevBaseInfoPresenter;
import com.tuya.smart.panel.base.view.IDevBaseInfoView;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base info of a device or group (icon, name, position): one row each; a tap hands the row's
 * target to the presenter (change icon, rename, move).
 */
public class DevBaseInfoActivity extends Activity implements IDevBaseInfoView {

    private DevBaseInfoPresenter mPresenter;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept alongside the adapter because the adapter holds only the display text, while the target
     * needed on a tap lives in these beans.
     */
    private final List<MenuBean> mRows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String target = mRows.get(position).getTarget();
            // A row without a target is display-only and ignores taps.
            if (target != null) {
                mPresenter.onItemClick(Integer.parseInt(target));
            }
        });
        setContentView(list);
        // Created only after the adapter exists, because updateData, which the presenter calls
        // back, fills that adapter.
        mPresenter = new DevBaseInfoPresenter(this, getIntent(), this);
        mPresenter.updateDataTool();
        mPresenter.getBaseInfo();
    }

    @Override
    public void updateData(List<MenuBean> menuBeans) {
        mRows.clear();
        mAdapter.clear();
        if (menuBeans != null) {
            for (MenuBean bean : menuBeans) {
                mRows.add(bean);
                // A subtitle, when present, is appended to the title after two spaces in the same
                // text.
                mAdapter.add(bean.getTitle() + (bean.getSubTitle() != null ? "  " + bean.getSubTitle() : ""));
            }
        }
    }

    @Override
    public void showIcon() {
    }

    @Override
    public void updateDeviceImg(String devId, String url) {
        mPresenter.getBaseInfo();
    }

    @Override
    public void updateDeviceLocation(String location) {
        mPresenter.getBaseInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
