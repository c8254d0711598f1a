/*
 * Renders IUIItemBean lists through adapter delegates. It keeps its own list of the delegates it
 * has registered so that a reload can unregister exactly those before adding new ones.
 */
package com.tuya.smart.uispec.list.adapter;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ListDelegationAdapter<List<IUIItemBean>> {

    private List<BaseUIDelegate> mDelegates = new ArrayList<>();

    public void reloadDelegates(List<BaseUIDelegate> list) {

        // The old delegates are unregistered before mDelegates is cleared, because afterwards the
        // adapter would have no record of which ones to remove.
        for (BaseUIDelegate delegate : mDelegates) {
            delegatesManager.removeDelegate(delegate);
        }

        mDelegates.clear();
        setDelegates(list);
    }

    public void setDelegates(List<BaseUIDelegate> list) {

        // The new delegates are appended to the tracked list so that a later reloadDelegates can
        // find and remove them.
        mDelegates.addAll(list);

        for (BaseUIDelegate delegate : mDelegates) {
            delegatesManager.addDelegate(delegate);
        }
    }

    public void updateDataNotify(List<IUIItemBean> data) {

        // The item list is replaced wholesale and the whole list is redrawn, with no per-item
        // diffing.
        setItems(data);

        notifyDataSetChanged();
    }

}
