// Stand-in for the smart-home SDK's family business service: keeps the listeners for completed and left homes
// and tells them; the stand-in has no "no home" screen.
package com.tuya.smart.family.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsFamilyBusinessService extends MicroService {
    private final List<OnFamilyCompleteListener> completeListeners = new CopyOnWriteArrayList<>();
    private final List<OnLeaveFamilyListener> leaveListeners = new CopyOnWriteArrayList<>();

    public boolean noFamilyActivityInTop() {
        return false;
    }

    public void registerFamilyCompleteListener(OnFamilyCompleteListener listener) {
        if (listener != null && !completeListeners.contains(listener)) completeListeners.add(listener);
    }

    public void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener) {
        completeListeners.remove(listener);
    }

    public void registerLeaveFamilyListener(OnLeaveFamilyListener listener) {
        if (listener != null && !leaveListeners.contains(listener)) leaveListeners.add(listener);
    }

    public void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener) {
        leaveListeners.remove(listener);
    }

    public void leaveFamily(long homeId) {
        for (OnLeaveFamilyListener listener : leaveListeners) listener.onLeaveFamily(homeId);
    }
}
