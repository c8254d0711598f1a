// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// A device seen by a lightning search; the activator's builder and search result only carry it.
package com.tuya.smart.home.sdk.bean;

public class LightningSearchBean {
}
