package com.tuya.smart.api.tab.bar;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * A module's custom tab style (found through the service manager): its own tab item and bar, or a
 * style name ("icon_style" for icon-only items).
 */
public abstract class AbsTabStyleService extends MicroService {

    public abstract ITabItemUi getTabItemUi(Context context);

    public abstract String getTabStyle();

    /**
     * This bar holds the items built by getTabItemUi.
     */
    public abstract INavBar getNavBar();
}
