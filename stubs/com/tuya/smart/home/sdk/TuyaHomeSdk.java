// Stand-in for the smart-home vendor SDK (not served by the registry). Works against TuyaCloudStandIn, which keeps
// accounts, homes with their devices and scenes, and firmware offers in memory: uid login (registering a new
// account with a home), home detail, rename / reset / remove of a device (its listeners hear onRemoved), OTA
// info and upgrade with progress, scene list / run / enable / disable (update listeners hear of it), home update.
// Callbacks arrive on the main thread, as the SDK's do.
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
import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TuyaHomeSdk {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final UserStandIn USER = new UserStandIn();
    private static final HomeManagerStandIn HOME_MANAGER = new HomeManagerStandIn();
    private static final SceneManagerStandIn SCENE_MANAGER = new SceneManagerStandIn();
    private static final Map<String, IDevListener> DEV_LISTENERS = new ConcurrentHashMap<>();
    private static volatile Context appContext;

    private TuyaHomeSdk() {
    }

    /**
     * Only the application context is kept, and appKey and appSecret are ignored; the real SDK
     * uses them to register the app with the cloud.
     */
    public static void init(Context context, String appKey, String appSecret) {
        appContext = context != null ? context.getApplicationContext() : null;
    }

    // The device activator (pairing): TuyaActivatorStandIn.
    public static TuyaActivatorStandIn.ActivatorInstance getActivatorInstance() { return TuyaActivatorStandIn.ACTIVATOR; }
    public static TuyaActivatorStandIn.BleActivatorInstance getActivator() { return TuyaActivatorStandIn.BLE_ACTIVATOR; }
    public static TuyaActivatorStandIn.BleManager getBleManager() { return TuyaActivatorStandIn.BLE_MANAGER; }
    public static TuyaActivatorStandIn.MeshInstance getMeshInstance() { return TuyaActivatorStandIn.MESH; }
    public static TuyaActivatorStandIn.MeshInstance getSigMeshInstance() { return TuyaActivatorStandIn.MESH; }
    public static TuyaActivatorStandIn.MeshConfig getTuyaBlueMeshConfig() { return TuyaActivatorStandIn.MESH_CONFIG; }
    public static TuyaActivatorStandIn.MeshClient getTuyaBlueMeshClient() { return TuyaActivatorStandIn.MESH_CLIENT; }
    public static TuyaActivatorStandIn.MeshClient getTuyaSigMeshClient() { return TuyaActivatorStandIn.SIG_MESH_CLIENT; }

    private static volatile com.tuya.smart.android.user.api.INeedLoginWithTypeListener needLoginListener;
    private static final TuyaPushStandIn PUSH = new TuyaPushStandIn();

    /** The listener told when the session expired and the user must sign in again. */
    public static com.tuya.smart.android.user.api.INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return needLoginListener;
    }

    public static void setOnNeedLoginWithTypeListener(com.tuya.smart.android.user.api.INeedLoginWithTypeListener listener) {
        needLoginListener = listener;
    }

    public static TuyaPushStandIn getPushInstance() {
        return PUSH;
    }

    public static ITuyaUser getUserInstance() {
        return USER;
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return TuyaCloudStandIn::findDevice;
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
                TuyaCloudStandIn.Home home = TuyaCloudStandIn.home(homeId);
                if (home == null) {
                    post(() -> callback.onError("HOME_NOT_EXIST", "家庭不存在"));
                    return;
                }
                // Only the id, name and a copy of the device list are filled in. Groups, rooms and
                // the admin flag stay unset, unlike the real home detail and unlike
                // TuyaCloudStandIn.homeBean.
                HomeBean bean = new HomeBean();
                bean.setHomeId(homeId);
                bean.setName(home.name);
                bean.setDeviceList(new ArrayList<>(home.devices));
                post(() -> callback.onSuccess(bean));
            }

            @Override
            public HomeBean getHomeBean() {
                TuyaCloudStandIn.Home home = TuyaCloudStandIn.home(homeId);
                if (home == null) {
                    return null;
                }
                HomeBean bean = new HomeBean();
                bean.setHomeId(homeId);
                bean.setName(home.name);
                bean.setDeviceList(new ArrayList<>(home.devices));
                return bean;
            }

            @Override
            public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
                TuyaCloudStandIn.Home home = TuyaCloudStandIn.home(homeId);
                if (home == null) {
                    error(callback, "HOME_NOT_EXIST", "家庭不存在");
                    return;
                }
                home.name = name;
                home.lon = lon;
                home.lat = lat;
                home.geoName = geoName;
                success(callback);
                post(() -> HOME_MANAGER.homeInfoChanged(homeId));
            }
        };
    }

    public static ITuyaScene newSceneInstance(String sceneId) {
        return new ITuyaScene() {
            @Override
            public void executeScene(IResultCallback callback) {
                if (TuyaCloudStandIn.findScene(sceneId) == null) {
                    error(callback, "SCENE_NOT_EXIST", "场景不存在");
                    return;
                }
                // Running a scene here only records its id in EXECUTED_SCENES. No device action or
                // condition is carried out, whereas the real SDK has the cloud run the scene's
                // actions.
                TuyaCloudStandIn.EXECUTED_SCENES.add(sceneId);
                success(callback);
            }

            @Override
            public void enableScene(String id, IResultCallback callback) {
                setEnabled(id, true, callback);
            }

            @Override
            public void disableScene(String id, IResultCallback callback) {
                setEnabled(id, false, callback);
            }
        };
    }

    private static void setEnabled(String sceneId, boolean enabled, IResultCallback callback) {
        SceneBean scene = TuyaCloudStandIn.findScene(sceneId);
        if (scene == null) {
            error(callback, "SCENE_NOT_EXIST", "场景不存在");
            return;
        }
        scene.setEnabled(enabled);
        success(callback);
        post(SCENE_MANAGER::smartUpdated);
    }

    public static com.tuya.smart.home.sdk.api.ITuyaRoom newRoomInstance(long roomId) {
        return (devId, callback) -> post(() -> {
            if (TuyaCloudStandIn.moveDeviceToRoom(roomId, devId)) {
                callback.onSuccess();
            } else {
                callback.onError("ROOM_OR_DEVICE_NOT_EXIST", "room or device not exist");
            }
        });
    }

    public static com.tuya.smart.sdk.api.bluemesh.TuyaMeshDevice newSigMeshDeviceInstance(String meshId) {
        return new com.tuya.smart.sdk.api.bluemesh.TuyaMeshDevice(meshId);
    }

    public static com.tuya.smart.sdk.api.bluemesh.TuyaMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return new com.tuya.smart.sdk.api.bluemesh.TuyaMeshDevice(meshId);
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
                if (!removeFromCloud(devId)) {
                    error(callback, "DEVICE_NOT_EXIST", "设备不存在");
                    return;
                }
                success(callback);
            }

            @Override
            public void resetFactory(IResultCallback callback) {
                // A factory reset here is the same as removal: the device leaves its home and its
                // listener hears onRemoved, but no device is restored to factory settings.
                removeDevice(callback);
            }

            @Override
            public void renameDevice(String name, IResultCallback callback) {
                DeviceBean bean = TuyaCloudStandIn.findDevice(devId);
                if (bean == null) {
                    error(callback, "DEVICE_NOT_EXIST", "设备不存在");
                    return;
                }
                bean.setName(name);
                success(callback);
                IDevListener listener = DEV_LISTENERS.get(devId);
                if (listener != null) {
                    post(() -> listener.onDevInfoUpdate(devId));
                }
            }

            @Override
            public void onDestroy() {
                unRegisterDevListener();
            }
        };
    }

    /** Takes a device out of its home; its listener hears onRemoved. False when no home has it. */
    static boolean removeFromCloud(String devId) {
        TuyaCloudStandIn.Home home = TuyaCloudStandIn.homeOfDevice(devId);
        DeviceBean bean = TuyaCloudStandIn.findDevice(devId);
        if (home == null || bean == null) {
            return false;
        }
        home.devices.remove(bean);
        // Removing a device also drops its firmware offers, so a later getOtaInfo for that devId
        // fails with DEVICE_NOT_EXIST instead of listing stale offers.
        TuyaCloudStandIn.OTA_OFFERS.remove(devId);
        IDevListener listener = DEV_LISTENERS.get(devId);
        if (listener != null) {
            post(() -> listener.onRemoved(devId));
        }
        return true;
    }

    public static com.tuya.smart.home.sdk.api.ITuyaTimer getTimerInstance() {
        return TimerCloudStandIn.INSTANCE;
    }

    /** A group of TuyaCloudStandIn's homes: rename and dismiss change the cloud; its listener hears of it. */
    public static com.tuya.smart.sdk.api.ITuyaGroup newGroupInstance(long groupId) {
        return new GroupStandIn(groupId);
    }

    /** A (SIG) mesh group: the same group of the stand-in cloud. */
    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return new MeshGroupStandIn(groupId);
    }

    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return new MeshGroupStandIn(groupId);
    }

    static class MeshGroupStandIn extends GroupStandIn implements com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup {
        MeshGroupStandIn(long groupId) {
            super(groupId);
        }
    }

    static class GroupStandIn implements com.tuya.smart.sdk.api.ITuyaGroup {
        private static final Map<Long, com.tuya.smart.sdk.api.IGroupListener> GROUP_LISTENERS = new ConcurrentHashMap<>();
        private final long groupId;

        GroupStandIn(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void registerGroupListener(com.tuya.smart.sdk.api.IGroupListener listener) {
            if (listener != null) GROUP_LISTENERS.put(groupId, listener);
        }

        @Override
        public void unRegisterGroupListener() {
            GROUP_LISTENERS.remove(groupId);
        }

        @Override
        public void renameGroup(String name, IResultCallback callback) {
            com.tuya.smart.sdk.bean.GroupBean bean = TuyaCloudStandIn.findGroup(groupId);
            if (bean == null) {
                error(callback, "GROUP_NOT_EXIST", "group not found");
                return;
            }
            bean.setName(name);
            success(callback);
            com.tuya.smart.sdk.api.IGroupListener l = GROUP_LISTENERS.get(groupId);
            if (l != null) post(() -> l.onGroupInfoUpdate(groupId));
        }

        @Override
        public void dismissGroup(IResultCallback callback) {
            com.tuya.smart.sdk.bean.GroupBean bean = TuyaCloudStandIn.findGroup(groupId);
            if (bean == null) {
                error(callback, "GROUP_NOT_EXIST", "group not found");
                return;
            }
            for (TuyaCloudStandIn.Home home : TuyaCloudStandIn.homes()) {
                home.groups.remove(bean);
            }
            success(callback);
            com.tuya.smart.sdk.api.IGroupListener l = GROUP_LISTENERS.get(groupId);
            if (l != null) post(() -> l.onGroupRemoved(groupId));
        }

        @Override
        public void onDestroy() {
            unRegisterGroupListener();
        }
    }

    /** A gateway: its sub-device listener is kept; the stand-in cloud has no sub-device events. */
    public static com.tuya.smart.sdk.api.ITuyaGateway newGatewayInstance(String devId) {
        return new com.tuya.smart.sdk.api.ITuyaGateway() {
            private com.tuya.smart.sdk.api.ISubDevListener listener;

            @Override
            public void registerSubDevListener(com.tuya.smart.sdk.api.ISubDevListener l) {
                listener = l;
            }

            @Override
            public void unRegisterSubDevListener() {
                listener = null;
            }

            @Override
            public void onDestroy() {
                listener = null;
            }
        };
    }

    /** A mesh sub-device's OTA goes through the same offers as a Wi-Fi device's. */
    public static ITuyaOta newOTAInstance(String meshId, String devId, String nodeId) {
        return newOTAInstance(devId);
    }

    /** A mesh firmware upgrade: the stand-in device takes the package (progress 50, 100), then reports success. */
    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta newMeshOtaManagerInstance(
            com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder builder) {
        return new com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta() {
            private volatile boolean destroyed;

            @Override
            public void startOta() {
                com.tuya.smart.android.blemesh.api.MeshUpgradeListener l = builder.listener;
                if (l == null) return;
                post(() -> {
                    if (destroyed) return;
                    l.onSendSuccess();
                    l.onUpgrade(50);
                    l.onUpgrade(100);
                    l.onUpgradeSuccess();
                });
            }

            @Override
            public void onDestroy() {
                destroyed = true;
            }
        };
    }

    public static ITuyaOta newOTAInstance(String devId) {
        return new ITuyaOta() {
            private IOtaListener listener;

            @Override
            public void getOtaInfo(IGetOtaInfoCallback callback) {
                if (callback == null) {
                    return;
                }
                if (TuyaCloudStandIn.findDevice(devId) == null) {
                    post(() -> callback.onFailure("DEVICE_NOT_EXIST", "设备不存在"));
                    return;
                }
                List<UpgradeInfoBean> offers = TuyaCloudStandIn.OTA_OFFERS.get(devId);
                List<UpgradeInfoBean> answer = offers != null ? new ArrayList<>(offers) : new ArrayList<>();
                post(() -> callback.onSuccess(answer));
            }

            @Override
            public void setOtaListener(IOtaListener listener) {
                this.listener = listener;
            }

            /** Upgrades to the first offer that asks for it: progress 50 and 100, then success; the offer is used up. */
            @Override
            public void startOta() {
                IOtaListener l = listener;
                List<UpgradeInfoBean> offers = TuyaCloudStandIn.OTA_OFFERS.get(devId);
                UpgradeInfoBean offer = null;
                if (offers != null) {
                    for (UpgradeInfoBean bean : offers) {
                        if (bean.getUpgradeType() > 0) {
                            offer = bean;
                            break;
                        }
                    }
                }
                if (offer == null) {
                    if (l != null) {
                        post(() -> l.onFailure(0, "NO_FIRMWARE", "没有可升级的固件"));
                    }
                    return;
                }
                int type = offer.getType();
                // The used offer is marked up to date (its current version becomes its version and
                // its upgrade type becomes 0). A second startOta therefore skips it and, with no
                // other offer, fails with NO_FIRMWARE.
                offer.setCurrentVersion(offer.getVersion());
                offer.setUpgradeType(0);
                if (l != null) {
                    post(() -> l.onStatusChanged(2, type));
                    post(() -> l.onProgress(type, 50));
                    post(() -> l.onProgress(type, 100));
                    post(() -> l.onSuccess(type));
                }
            }

            @Override
            public void onDestroy() {
                listener = null;
            }
        };
    }

    /** Signs the user out without callbacks (TuyaCloudStandIn.reset). */
    static void signOutQuietly() {
        // Unlike logout, no callback is posted. Device listeners are cleared as well, so removals
        // after a reset are not heard.
        USER.user = null;
        DEV_LISTENERS.clear();
    }

    private static void success(IResultCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    private static void error(IResultCallback callback, String code, String message) {
        if (callback != null) {
            post(() -> callback.onError(code, message));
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

        /** Signs in the account of the uid, or registers it (with a new home when createHome) the first time. */
        @Override
        public void loginOrRegisterWithUid(String countryCode, String uid, String password, boolean createHome, IUidLoginCallback callback) {
            if (uid == null || uid.isEmpty()) {
                if (callback != null) {
                    post(() -> callback.onError("USER_NAME_IS_EMPTY", "账号不能为空"));
                }
                return;
            }
            TuyaCloudStandIn.Account account = TuyaCloudStandIn.account(uid);
            if (account == null) {
                // When createHome is false the account gets home id 0, which names no home here.
                // getHomeDetail for it then fails with HOME_NOT_EXIST.
                long homeId = createHome ? TuyaCloudStandIn.newHome().homeId : 0L;
                account = new TuyaCloudStandIn.Account(uid, password, homeId);
                TuyaCloudStandIn.ACCOUNTS.put(uid, account);
            } else if (account.password != null && !account.password.equals(password)) {
                if (callback != null) {
                    post(() -> callback.onError("USER_PASSWD_WRONG", "账号或密码错误"));
                }
                return;
            }
            User signedIn = new User();
            signedIn.setUid(uid);
            signedIn.setUsername(uid);
            user = signedIn;
            long homeId = account.homeId;
            if (callback != null) {
                post(() -> callback.onSuccess(signedIn, homeId));
            }
        }

        @Override
        public void loginSuccess(User signedIn) {
            user = signedIn;
        }

        @Override
        public void saveUser(User changed) {
            user = changed;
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
            if (callback == null) {
                return;
            }
            if (user == null) {
                post(() -> callback.onError("USER_SESSION_INVALID", "未登录"));
                return;
            }
            String domain = TuyaCloudStandIn.bizDomain;
            post(() -> callback.onSuccess(domain));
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

        void homeInfoChanged(long homeId) {
            for (ITuyaHomeChangeListener listener : listeners) {
                listener.onHomeInfoChanged(homeId);
            }
        }
    }

    private static final class SceneManagerStandIn implements ITuyaHomeScene {
        private final List<ISmartUpdateListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
            if (callback == null) {
                return;
            }
            TuyaCloudStandIn.Home home = TuyaCloudStandIn.home(homeId);
            if (home == null) {
                post(() -> callback.onError("HOME_NOT_EXIST", "家庭不存在"));
                return;
            }
            List<SceneBean> scenes = new ArrayList<>(home.scenes);
            post(() -> callback.onSuccess(scenes));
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

        void smartUpdated() {
            for (ISmartUpdateListener listener : listeners) {
                listener.onSmartUpdateListener();
            }
        }
    }
}
