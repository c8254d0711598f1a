/*
 * Builds the classic home page header by inflating a fixed layout and placing a dashboard view
 * inside its linear container. The dashboard view comes from a service found at runtime. The
 * constructor finds and initialises that service, and getData and onDestroy are passed on to it.
 * Without a service the header layout is still returned, just with no dashboard inside.
 */
package com.tuya.smart.homepage.view.classic.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.home.ui.R;
import com.tuya.smart.homepage.view.classic.widget.IHomeHeadView;

public class HomeHeadViewManager implements IHomeHeadView {
    private AbsDashboardService mDashboardService;
    private View mHomeHeadView;
    private LinearLayout mLLView;


    public HomeHeadViewManager(Activity activity) {
        mDashboardService = (AbsDashboardService) MicroServiceManager.getInstance().findServiceByInterface(AbsDashboardService.class.getName());
        if (mDashboardService != null) {
            mDashboardService.init(activity);
        }
    }

    @Override
    public void getData(long homeId) {
        if (mDashboardService != null) {
            mDashboardService.getData(homeId);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Each call inflates a fresh header and replaces the stored references to the previous
        // one.
        mHomeHeadView = inflater.inflate(R.layout.homepage_classic_layout_head_view, root, attachToRoot);
        mLLView = (LinearLayout) mHomeHeadView.findViewById(R.id.ll_home_head_view);
        if (mDashboardService != null) {
            // attachToRoot is false because the dashboard view is added to the header's container
            // below. Attaching it to root as well would give it a parent already, and addView
            // would then throw IllegalStateException.
            View dashBoardView = mDashboardService.getView(inflater, root, false);
            // A null dashboard view is skipped, which leaves the container empty.
            if (dashBoardView != null) {
                mLLView.addView(dashBoardView);
            }
        }
        return mHomeHeadView;

    }


    @Override
    public void onDestroy() {
        if (mDashboardService != null) {
            mDashboardService.onDestroy();
        }
    }
}
