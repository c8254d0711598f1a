package com.tuya.smart.api.tab.bar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The app shell's bottom bar: it holds the tab items. */
public interface INavBar {
    View createView(Context context, ViewGroup parent);

    /**
     * This may be called before createView; FamilyNavBar queues such items until the bar exists.
     */
    void addTabItem(ITabItemUi item);
}
