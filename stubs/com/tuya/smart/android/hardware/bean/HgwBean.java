// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// A gateway seen on the local network; the activator's builder and search result only carry it.
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
}
