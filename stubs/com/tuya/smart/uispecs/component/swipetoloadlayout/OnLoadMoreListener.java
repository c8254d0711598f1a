// Stand-in for the smart-home vendor UI kit (not served by the registry): told when the user pulls up for more.
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
