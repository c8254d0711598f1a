// Stand-in for the smart-home SDK's family business listener: a home's details were completed (name, place, rooms).
package com.tuya.smart.family.api.listener;

import java.util.List;

public interface OnFamilyCompleteListener {
    void onFamilyUpdated(long homeId, String name, double lat, double lon, String geoName, List<String> roomNames);
}
