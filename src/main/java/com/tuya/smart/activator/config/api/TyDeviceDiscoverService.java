package com.tuya.smart.activator.config.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The service behind TyDeviceDiscoverImpl, registered with MicroServiceManager under this class's
 * name; it carries the whole ITyDiscover API.
 */
public abstract class TyDeviceDiscoverService extends MicroService implements ITyDiscover {
}
