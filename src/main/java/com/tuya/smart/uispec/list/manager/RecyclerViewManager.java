/*
 * Binds a RecyclerView to a freshly created ListAdapter and forwards delegate reloads and data
 * updates to that adapter. One of the init overloads must run first, because reloadDelegates and
 * updateDataNotify use the adapter that init creates. Each init call replaces the previous
 * adapter.
 */
package com.tuya.smart.uispec.list.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.adapter.ListAdapter;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.view.IListView;

import java.util.List;

public class RecyclerViewManager implements IListView {

    private RecyclerView mRVList;

    private ListAdapter mAdapter;

    public void init(RecyclerView view, List<BaseUIDelegate> delegates) {

        mRVList = view;

        mAdapter = new ListAdapter();

        mAdapter.setDelegates(delegates);

        mRVList.setAdapter(mAdapter);
    }

    /**
     * The adapter unregisters the old delegates before adding these, so they replace the delegates
     * given to init instead of adding to them.
     */
    public void reloadDelegates(List<BaseUIDelegate> delegates) {

        mAdapter.reloadDelegates(delegates);
    }


    @Override
    public void updateDataNotify(List<IUIItemBean> data) {

        mAdapter.updateDataNotify(data);
    }

    /**
     * This overload reuses the two-argument init for the adapter and delegates, then attaches the
     * layout manager.
     */
    public void init(RecyclerView view, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager manager) {

        init(view, delegates);

        mRVList.setLayoutManager(manager);
    }

    /**
     * This overload registers no delegates. They must come later through reloadDelegates before
     * any items can be bound.
     */
    public void init(RecyclerView view, RecyclerView.LayoutManager manager) {
        mRVList = view;

        mAdapter = new ListAdapter();

        mRVList.setAdapter(mAdapter);

        mRVList.setLayoutManager(manager);
    }

}
