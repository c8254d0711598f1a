// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Told the current home (id and name) once the family service knows it.
package com.tuya.smart.commonbiz.api.family;

public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long homeId, String homeName);
}
