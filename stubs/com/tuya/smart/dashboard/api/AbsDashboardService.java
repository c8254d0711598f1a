// Stand-in for the smart-home SDK's home dashboard service (weather/environment card of the home page head):
// no dashboard is registered in this app.
package com.tuya.smart.dashboard.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsDashboardService extends MicroService {
    public abstract void init(Activity activity);

    public abstract void getData(long homeId);

    public abstract View getView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot);

    public abstract void onDestroy();
}
