// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// A working service registry: services registered through TuyaWrapper.registerService are found by
// the name of their interface (or of any super type); the router's RedirectService is always there, and so are
// the panel module's panel caller and the scene module's editor entry, as TuyaCloudStandIn's plain stand-ins
// (a module that registers its own replaces them).
package com.tuya.smart.api.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroServiceManager {

    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private volatile ServiceEventListener serviceEventListener;

    private MicroServiceManager() {
        services.put(RedirectService.class.getName(), new RedirectService());
        services.put(com.tuya.smart.panelcaller.api.AbsPanelCallerService.class.getName(),
                new com.tuya.smart.home.sdk.TuyaCloudStandIn.PanelCaller());
        services.put(com.tuya.smart.scene.business.api.ITuyaSceneBusinessService.class.getName(),
                new com.tuya.smart.home.sdk.TuyaCloudStandIn.SceneEditor());
        services.put(com.tuya.smart.login.country.api.service.LoginCountryService.class.getName(),
                new com.tuya.smart.login_country.LoginCountryServiceStandIn());
    }

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, T service) {
        if (type != null && service != null) {
            services.put(type.getName(), service);
        }
    }

    public void setServiceEventListener(ServiceEventListener listener) {
        this.serviceEventListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) {
        if (name == null) {
            return null;
        }
        Object service = services.get(name);
        if (service == null) {
            try {
                Class<?> type = Class.forName(name, false, MicroServiceManager.class.getClassLoader());
                for (Object candidate : services.values()) {
                    if (type.isInstance(candidate)) {
                        service = candidate;
                        break;
                    }
                }
            } catch (ClassNotFoundException ignored) {
                // unknown interface: reported below
            }
        }
        if (service == null && serviceEventListener != null) {
            serviceEventListener.onFaild(name);
        }
        return (T) service;
    }
}
