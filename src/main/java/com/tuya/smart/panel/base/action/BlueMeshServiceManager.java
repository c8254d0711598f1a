package com.tuya.smart.panel.base.action;

import android.app.Activity;

import com.tuya.smart.panel.base.presenter.TYRCTPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTSmartPanelPresenter;

/** The launch-options presenter of a mesh device's panel (mesh devices carry the same device info). */
public final class BlueMeshServiceManager {
    private BlueMeshServiceManager() {
    }

    public static TYRCTPanelPresenter getTYRCTMeshPanelPresenter(Activity activity, String devId) {
        // Uses the ordinary smart-panel presenter; nothing mesh-specific is involved.
        return new TYRCTSmartPanelPresenter(activity, devId);
    }
}
