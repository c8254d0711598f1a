// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// The family service the app implements and registers (BizBundleFamilyServiceImpl).
package com.tuya.smart.commonbiz.bizbundle.family.api;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

public abstract class AbsBizBundleFamilyService extends AbsFamilyService {
    public abstract void setCurrentHomeId(long homeId);

    public abstract void shiftCurrentFamily(long homeId, String name);
}
