package com.tuya.smart.homepage.model.manager.chain;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the device sieve of a home: sub-devices the user chose to hide from the home page
 * (the device service's infrared sub-device display setting) are dropped. Without a device
 * service there is no sieve.
 */
public final class DeviceSieveFactory {
    private static final DeviceSieveFactory INSTANCE = new DeviceSieveFactory();

    private DeviceSieveFactory() {
    }

    public static DeviceSieveFactory getInstance() {
        return INSTANCE;
    }

    public IDeviceSieve make(final long homeId) {
        final AbsDeviceService deviceService = MicroContext.findServiceByInterface(AbsDeviceService.class.getName());
        // A null sieve means no filtering; callers must handle null.
        if (deviceService == null) {
            return null;
        }
        return devices -> {
            List<DeviceBean> kept = new ArrayList<>();
            // Null input gives an empty list, never null.
            if (devices == null) {
                return kept;
            }
            for (DeviceBean bean : devices) {
                // Only devices with a non-empty parent id count as sub-devices; all others are
                // always kept.
                boolean subDevice = bean.getParentId() != null && !bean.getParentId().isEmpty();
                if (!subDevice || deviceService.getInfraredSubDevShownManager()
                        .getInfraredSubDevDisplaySettings(homeId, bean.getDevId())) {
                    kept.add(bean);
                }
            }
            return kept;
        };
    }
}
