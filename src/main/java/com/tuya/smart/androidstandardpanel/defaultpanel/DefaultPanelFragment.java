/*
 * Shows a device's panel functions in a RecyclerView. setPanelBean must run before the view is
 * created for onViewCreated to pass the bean to the presenter. The presenter is attached while the
 * view exists and detached in onDestroyView. setData either rebuilds the adapter's list from the
 * panel's functions or redraws the current rows.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelBean;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androidstandardpanel.defaultpanel.adapter.DefaultPanelAdapter;
import com.tuya.smart.androidstandardpanel.defaultpanel.presenter.DefaultPanelPresenter;

import java.util.ArrayList;
import java.util.List;

/** The default (non-RN) device panel: its functions as a list; set the panel with setPanelBean. */
public class DefaultPanelFragment extends Fragment {

    /**
     * Created once per fragment and kept across view recreations; only its view binding follows
     * the view lifecycle.
     */
    private final DefaultPanelPresenter mPresenter = new DefaultPanelPresenter();
    private DefaultPanelAdapter mAdapter;
    private DefaultPanelBean mPanelBean;

    public void setPanelBean(DefaultPanelBean panelBean) {
        mPanelBean = panelBean;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new DefaultPanelAdapter();
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.attachView(this);
        // A bean set after this point never reaches the presenter, although setData can still show
        // it.
        if (mPanelBean != null) {
            mPresenter.bindPanelBean(mPanelBean);
        }
    }

    /** Shows the panel's functions: all again (fullReload) or the changed values. */
    public void setData(boolean fullReload) {
        // Does nothing before onCreateView has made the adapter, or while no bean is set.
        if (mAdapter == null || mPanelBean == null) {
            return;
        }
        // The first call builds the list even when fullReload is false.
        if (fullReload || mAdapter.items == null) {
            // A new list holding the same item objects: added or removed functions need a full
            // reload to show, while changed values inside shared items appear on
            // notifyDataSetChanged.
            List<DefaultPanelItemBean> items = new ArrayList<>(mPanelBean.getFunctions());
            mAdapter.setItems(items);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the presenter keeps no hold on a destroyed view.
        mPresenter.detachView();
    }
}
