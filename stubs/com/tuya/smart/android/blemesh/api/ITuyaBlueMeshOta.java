// Stand-in for the smart-home vendor SDK (not served by the registry): one mesh firmware upgrade.
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshOta {
    void startOta();

    void onDestroy();
}
