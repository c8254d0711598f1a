// Stand-in for the smart-home platform's remote config service (Tangram, not served by the registry):
// config values by path; a plain stand-in that answers every read with its default.
package com.tuya.smart.tuyatangramapi;

import com.tuya.smart.api.service.MicroService;

public abstract class TangramApiService extends MicroService {

    public abstract Path path(String path);

    public interface Path {
        boolean valueBoolean(String key, boolean defValue);

        String valueString(String key, String defValue);
    }
}
