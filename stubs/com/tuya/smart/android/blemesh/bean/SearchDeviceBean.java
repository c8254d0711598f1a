// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// A mesh device seen by a mesh search; the activator's builder only carries it.
package com.tuya.smart.android.blemesh.bean;

public class SearchDeviceBean {
}
