// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Reads succeed with empty data (a home without devices, no scenes, no cached device); anything
// that needs the vendor cloud or a device (login, scene runs, device commands, OTA) reports
// "not available" through its callback. Callbacks arrive on the main thread, as the SDK's do.
package com.tuya.smart.home.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaScene;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TuyaHomeSdk {

    /** Error code passed to the callbacks of calls that need the vendor cloud or a device. */
    public static final String ERROR_NOT_AVAILABLE = "NOT_AVAILABLE";
    public static final String MESSAGE_NOT_AVAILABLE = "smart-home cloud not available";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final UserStandIn USER = new UserStandIn();
    private static final HomeManagerStandIn HOME_MANAGER = new HomeManagerStandIn();
    private static final SceneManagerStandIn SCENE_MANAGER = new SceneManagerStandIn();
    private static final Map<String, IDevListener> DEV_LISTENERS = new ConcurrentHashMap<>();
    private static volatile Context appContext;

    private TuyaHomeSdk() {
    }

    public static void init(Context context, String appKey, String appSecret) {
        appContext = context != null ? context.getApplicationContext() : null;
    }

    public static ITuyaUser getUserInstance() {
        return USER;
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return devId -> null;
    }

    public static ITuyaHomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static ITuyaHomeScene getSceneManagerInstance() {
        return SCENE_MANAGER;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new ITuyaHome() {
            @Override
            public void getHomeDetail(ITuyaHomeResultCallback callback) {
                HomeBean bean = new HomeBean();
                bean.setHomeId(homeId);
                post(() -> callback.onSuccess(bean));
            }

            @Override
            public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
                notAvailable(callback);
            }
        };
    }

    public static ITuyaScene newSceneInstance(String sceneId) {
        return new ITuyaScene() {
            @Override
            public void executeScene(IResultCallback callback) {
                notAvailable(callback);
            }

            @Override
            public void enableScene(String id, IResultCallback callback) {
                notAvailable(callback);
            }

            @Override
            public void disableScene(String id, IResultCallback callback) {
                notAvailable(callback);
            }
        };
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new ITuyaDevice() {
            @Override
            public void registerDevListener(IDevListener listener) {
                if (devId != null && listener != null) {
                    DEV_LISTENERS.put(devId, listener);
                }
            }

            @Override
            public void unRegisterDevListener() {
                if (devId != null) {
                    DEV_LISTENERS.remove(devId);
                }
            }

            @Override
            public void removeDevice(IResultCallback callback) {
                notAvailable(callback);
            }

            @Override
            public void resetFactory(IResultCallback callback) {
                notAvailable(callback);
            }

            @Override
            public void renameDevice(String name, IResultCallback callback) {
                notAvailable(callback);
            }

            @Override
            public void onDestroy() {
                unRegisterDevListener();
            }
        };
    }

    public static ITuyaOta newOTAInstance(String devId) {
        return new ITuyaOta() {
            private IOtaListener listener;

            @Override
            public void getOtaInfo(IGetOtaInfoCallback callback) {
                if (callback != null) {
                    post(() -> callback.onFailure(ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE));
                }
            }

            @Override
            public void setOtaListener(IOtaListener listener) {
                this.listener = listener;
            }

            @Override
            public void startOta() {
                IOtaListener l = listener;
                if (l != null) {
                    post(() -> l.onFailure(0, ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE));
                }
            }

            @Override
            public void onDestroy() {
                listener = null;
            }
        };
    }

    private static void notAvailable(IResultCallback callback) {
        if (callback != null) {
            post(() -> callback.onError(ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE));
        }
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static final class UserStandIn implements ITuyaUser {
        private volatile User user;

        @Override
        public boolean isLogin() {
            return user != null;
        }

        @Override
        public User getUser() {
            return user;
        }

        @Override
        public void loginOrRegisterWithUid(String countryCode, String uid, String password, boolean createHome, IUidLoginCallback callback) {
            if (callback != null) {
                post(() -> callback.onError(ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE));
            }
        }

        @Override
        public void logout(ILogoutCallback callback) {
            user = null;
            if (callback != null) {
                post(callback::onSuccess);
            }
        }

        @Override
        public void queryAllBizDomains(IQurryDomainCallback callback) {
            if (callback != null) {
                post(() -> callback.onError(ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE));
            }
        }
    }

    private static final class HomeManagerStandIn implements ITuyaHomeManager {
        private final List<ITuyaHomeChangeListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
            listeners.remove(listener);
        }
    }

    private static final class SceneManagerStandIn implements ITuyaHomeScene {
        private final List<ISmartUpdateListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
            if (callback != null) {
                post(() -> callback.onSuccess(new ArrayList<>()));
            }
        }

        @Override
        public void registerSmartUpdateListener(ISmartUpdateListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unRegisterSmartUpdateListener(ISmartUpdateListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onDestroy() {
            listeners.clear();
        }
    }
}
