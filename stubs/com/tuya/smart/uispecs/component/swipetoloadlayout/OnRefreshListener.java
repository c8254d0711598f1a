// Stand-in for the smart-home vendor UI kit (not served by the registry): told when the user pulls to refresh.
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
