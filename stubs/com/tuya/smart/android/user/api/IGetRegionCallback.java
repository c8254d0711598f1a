// Stand-in for the smart-home vendor SDK (not served by the registry): answer of the region (server domain) list of a phone code.
package com.tuya.smart.android.user.api;

import java.util.List;

public interface IGetRegionCallback {
    void onSuccess(List<String> regions);

    void onError(String code, String error);
}
