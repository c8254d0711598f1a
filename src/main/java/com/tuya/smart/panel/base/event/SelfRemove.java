package com.tuya.smart.panel.base.event;

/** Posted on the SDK event bus when this app itself removes a device or group (no "removed" dialog then). */
public class SelfRemove {
}
