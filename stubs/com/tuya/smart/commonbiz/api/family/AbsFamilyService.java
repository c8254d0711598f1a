// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// The family (home) service: which home is current.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsFamilyService extends MicroService {
    public abstract long getCurrentHomeId();
}
