// Stand-in for the vendor's split-bundle panel service (not served by the registry): told when a spare React
// Native host is ready.
package com.tuya.smart.panelsplitcaller.api;

public interface EnableSplitCallback {
    void onSuccess();
}
