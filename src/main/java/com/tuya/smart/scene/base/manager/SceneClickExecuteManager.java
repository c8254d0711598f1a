/*
 * Routes taps on scene cards either to the home SDK or to the scene editor, through one lazily
 * created shared instance. A card tap runs a manual scene directly or falls through to openEditor.
 * openEditor looks up the scene business service and starts editing in the current home. The
 * switch handler changes the scene's enabled flag only after the SDK confirms. It then posts a row
 * refresh event for the tapped position so the list redraws that row.
 */
package com.tuya.smart.scene.base.manager;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.model.SceneUIListRefreshEventModel;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.android.base.TuyaSmartSdk;

/**
 * What a tap on a scene card does: a manual scene runs; an automation or a recommendation opens
 * the scene editor; the switch of an automation enables or disables it.
 */
public class SceneClickExecuteManager {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SceneClickExecuteManager sInstance;

    public static SceneClickExecuteManager getInstance() {
        if (sInstance == null) {
            synchronized (SceneClickExecuteManager.class) {
                if (sInstance == null) {
                    sInstance = new SceneClickExecuteManager();
                }
            }
        }
        return sInstance;
    }

    public void onItemClick(Context context, SmartSceneBean bean, int code, boolean isManual, int position, String from) {
        if (bean == null) {
            return;
        }
        // All three must hold for the scene to run: the caller treats the card as manual, the
        // scene has no conditions, and it is not a recommendation. For example, a recommended
        // manual scene still opens the editor.
        if (isManual && bean.isManual() && !bean.isRecommended()) {
            TuyaHomeSdk.newSceneInstance(bean.getId()).executeScene(new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                }

                @Override
                public void onSuccess() {
                }
            });
        } else {
            openEditor(context, bean, code);
        }
    }

    public void onEditClick(Context context, SmartSceneBean bean, int code, boolean isManual) {
        openEditor(context, bean, code);
    }

    public void onAddEditClick(Context context, SmartSceneBean bean, int position, boolean isManual) {
        openEditor(context, bean, position);
    }

    public void onSmartSwitchClick(Context context, final SmartSceneBean bean, final int position, boolean isManual) {
        if (bean == null) {
            return;
        }
        // The target state is the opposite of the flag at tap time, and the callback writes this
        // captured value rather than negating the flag again.
        final boolean enable = !bean.isEnabled();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess() {
                bean.setEnabled(enable);
                TuyaSmartSdk.getEventBus().post(new SceneUIListRefreshEventModel(position));
            }
        };
        if (enable) {
            TuyaHomeSdk.newSceneInstance(bean.getId()).enableScene(bean.getId(), callback);
        } else {
            TuyaHomeSdk.newSceneInstance(bean.getId()).disableScene(bean.getId(), callback);
        }
    }

    private void openEditor(Context context, SmartSceneBean bean, int requestCode) {
        ITuyaSceneBusinessService service = MicroContext.findServiceByInterface(ITuyaSceneBusinessService.class.getName());
        // editScene takes an Activity, so a tap from any other context, or one with no service or
        // scene, does nothing.
        if (service != null && context instanceof Activity && bean != null) {
            service.editScene((Activity) context, SceneUtil.getHomeId(), bean, requestCode);
        }
    }
}
