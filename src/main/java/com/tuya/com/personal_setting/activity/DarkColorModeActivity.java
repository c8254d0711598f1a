/*
 * Builds its view in code: a vertical LinearLayout holding a RecyclerView and an OK button below
 * it. The presenter builds the rows and hands them back through upDateView, which replaces the
 * adapter's data. Each switch event is turned into a mode number for presenter.setMode, and then
 * the list is rebuilt; the button calls saveCurrentMode.
 */
package com.tuya.com.personal_setting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.com.personal_setting.model.DarkColorModeModel;
import com.tuya.com.personal_setting.model.IDarkColorModeView;
import com.tuya.com.personal_setting.presenter.DarkColorModePresenter;
import com.tuya.smart.personal.R;
import com.syteno.stencil.adapter.StencilAdapter;
import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * The dark-mode chooser: a follow-system switch, then the light and dark rows (when not following
 * the system); the save button applies the choice.
 */
public class DarkColorModeActivity extends Activity implements IDarkColorModeView {
    private DarkColorModePresenter presenter;
    private StencilAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StencilAdapter(this) {
        };
        list.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take whatever height the button leaves.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        root.addView(save, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        presenter = new DarkColorModePresenter(this, this);
        adapter.setOnItemListener(new StencilAdapter.OnItemListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
            }

            @Override
            public void onSwitchChecked(MenuBean menuBean, boolean isChecked) {
                // Rows are told apart by tag. Within the dark-mode rows, the title is compared
                // with the ty_dark_mode string, so any other title counts as the light row.
                if (DarkColorModeModel.MENU_TAG_TYPE_DARK_MODE_SWITCH.equals(menuBean.getTag())) {
                    // Following the system is mode 3; turning it off is mode 0.
                    presenter.setMode(isChecked ? 3 : 0);
                } else if (DarkColorModeModel.MENU_TAG_TYPE_DARK_MODE.equals(menuBean.getTag()) && isChecked) {
                    // Checking the dark row selects mode 1, the light row mode 2.
                    presenter.setMode(getString(R.string.ty_dark_mode).equals(menuBean.getTitle()) ? 1 : 2);
                }
                // The list is rebuilt after every switch event, including an unchecked dark-mode
                // row, which sets no mode.
                presenter.upDateListView();
            }
        });
        save.setOnClickListener(v -> presenter.saveCurrentMode());
        // First fill of the list. The adapter is already set by now, which matters because
        // upDateView writes straight into it.
        presenter.upDateListView();
    }

    @Override
    public void upDateView(List<MenuBean> list) {
        adapter.setData(list);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
