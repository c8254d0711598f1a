// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Base type of the services that the SDK's service manager hands out by interface name.
package com.tuya.smart.api.service;

public abstract class MicroService {
}
