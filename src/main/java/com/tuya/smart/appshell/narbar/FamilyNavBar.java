/*
 * Bottom bar built as a horizontal LinearLayout. Items added before createView are queued in
 * mPending and attached when the view is built; items added afterwards are attached directly.
 */
package com.tuya.smart.appshell.narbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.api.tab.bar.ITabItemUi;

import java.util.ArrayList;
import java.util.List;

/** The default bottom bar: the tab items side by side, equal widths. */
public class FamilyNavBar implements INavBar {
    private LinearLayout mBar;
    /**
     * Items waiting for the bar; the list is emptied once createView has attached them.
     */
    private final List<ITabItemUi> mPending = new ArrayList<>();

    @Override
    public View createView(Context context, ViewGroup parent) {
        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        for (ITabItemUi item : mPending) {
            add(item);
        }
        mPending.clear();
        return mBar;
    }

    @Override
    public void addTabItem(ITabItemUi item) {
        // Before createView runs there is no layout to add to, so the item is queued.
        if (mBar == null) {
            mPending.add(item);
        } else {
            add(item);
        }
    }

    private void add(ITabItemUi item) {
        // Width 0 with weight 1 splits the bar's width equally, so with four items each gets a
        // quarter.
        mBar.addView(item.getContentView(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
