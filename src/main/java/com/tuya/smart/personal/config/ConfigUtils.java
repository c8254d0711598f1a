package com.tuya.smart.personal.config;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.personal.config.bean.LinkBean;
import com.tuya.smart.tuyatangramapi.TangramApiService;

/**
 * The remote configuration of a "Me" page entry (the Tangram configuration service, section
 * "personal:&lt;key&gt;"): shown unless it says "isShow" false; the link is the given default route.
 */
public class ConfigUtils {

    public static LinkBean path(String key, String defaultLink) {
        TangramApiService service = MicroContext.findServiceByInterface(TangramApiService.class.getName());
        // Without the service every entry shows; for example, key "help" reads section
        // "personal:help".
        boolean show = service == null || service.path("personal:" + key).valueBoolean("isShow", true);
        // The link is always defaultLink; the configuration decides only visibility.
        return new LinkBean(show, defaultLink);
    }
}
