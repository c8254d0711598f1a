/*
 * Lazily creates one provider that looks up the family service through MicroServiceManager once,
 * in its constructor, and then forwards home-id requests to it. The lookup is never repeated, so
 * if the service was absent on the first getInstance call, getCurrentHomeId keeps returning 0 for
 * the life of the process.
 */
package com.syteno.stencil.family;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

/**
 * use {@link AbsFamilyService#getCurrentHomeId()} instead
 */
@Deprecated
public class HomeIdProvider {

    private AbsFamilyService familyService;

    private HomeIdProvider() {
        familyService = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
    }

    private static HomeIdProvider instance;

    public static HomeIdProvider getInstance() {
        if (instance == null) {
            instance = new HomeIdProvider();
        }
        return instance;
    }

    public long getCurrentHomeId() {
        if (familyService != null) {
            return familyService.getCurrentHomeId();
        }
        return 0;
    }
}
