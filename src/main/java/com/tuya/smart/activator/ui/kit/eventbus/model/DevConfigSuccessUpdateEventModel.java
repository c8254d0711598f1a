package com.tuya.smart.activator.ui.kit.eventbus.model;

/**
 * Posted when devices were paired, so device lists refresh.
 */
public class DevConfigSuccessUpdateEventModel {
}
