// Stand-in for the smart-home vendor's cloud and the panel / scene-editor modules behind the SDK (not served
// by the registry). Keeps accounts (uid, password, home), each home's devices and scenes, firmware offers and
// what the panels and the scene editor were asked, in memory; the app's own SDK calls change them. A test puts
// devices and scenes in through the public members here; nothing is put in otherwise.
package com.tuya.smart.home.sdk;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class TuyaCloudStandIn {

    /** A smart-home account; uid login creates it with its home when it is missing. */
    public static final class Account {
        public final String uid;
        public final String password;
        public final long homeId;

        Account(String uid, String password, long homeId) {
            this.uid = uid;
            this.password = password;
            this.homeId = homeId;
        }
    }

    /** A home: its devices and scenes, and the name and place the app reports. */
    public static final class Home {
        public final long homeId;
        public volatile String name;
        public volatile String geoName;
        public volatile double lon;
        public volatile double lat;
        public final List<DeviceBean> devices = new CopyOnWriteArrayList<>();
        public final List<SceneBean> scenes = new CopyOnWriteArrayList<>();
        /** Groups, rooms (each listing its devices and groups), products and timers of the home; whether the user administers it. */
        public final List<com.tuya.smart.sdk.bean.GroupBean> groups = new CopyOnWriteArrayList<>();
        public final List<com.tuya.smart.home.sdk.bean.RoomBean> rooms = new CopyOnWriteArrayList<>();
        public volatile boolean admin = true;

        Home(long homeId) {
            this.homeId = homeId;
        }
    }

    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    static final Map<Long, Home> HOMES = new ConcurrentHashMap<>();
    private static final AtomicLong HOME_IDS = new AtomicLong(5000);

    /** Firmware offered to a device (by devId); none means it is up to date. */
    public static final Map<String, List<UpgradeInfoBean>> OTA_OFFERS = new ConcurrentHashMap<>();
    /** Ids of the scenes run, in order. */
    public static final List<String> EXECUTED_SCENES = new CopyOnWriteArrayList<>();
    /** Device ids whose panel was opened through the panel-caller service, in order. */
    public static final List<String> OPENED_PANELS = new CopyOnWriteArrayList<>();
    /** What the scene editor was asked: "add:&lt;homeId&gt;" or "edit:&lt;homeId&gt;:&lt;sceneId&gt;". */
    public static final List<String> SCENE_EDITOR_REQUESTS = new CopyOnWriteArrayList<>();
    /** The last location given to the scene service (longitude, latitude), or null. */
    public static volatile double[] appLocation;
    /** The business domain answered to queryAllBizDomains. */
    public static volatile String bizDomain = "https://smart-home.stand-in.invalid";

    private TuyaCloudStandIn() {
    }

    /** Forgets every account, home, offer and record, and signs the SDK user out. */
    public static void reset() {
        ACCOUNTS.clear();
        HOMES.clear();
        OTA_OFFERS.clear();
        EXECUTED_SCENES.clear();
        OPENED_PANELS.clear();
        SCENE_EDITOR_REQUESTS.clear();
        appLocation = null;
        TuyaHomeSdk.signOutQuietly();
    }

    /** Creates an account with a new home (as a uid registration does) and returns the home id. */
    public static long addAccount(String uid, String password) {
        Account account = new Account(uid, password, newHome().homeId);
        ACCOUNTS.put(uid, account);
        return account.homeId;
    }

    public static Account account(String uid) {
        return ACCOUNTS.get(uid);
    }

    public static java.util.Collection<Home> homes() {
        return HOMES.values();
    }

    public static Home home(long homeId) {
        return HOMES.get(homeId);
    }

    /** Puts a device into a home and returns it (a test may set more of it). */
    public static DeviceBean addDevice(long homeId, String devId, String name) {
        DeviceBean bean = new DeviceBean();
        bean.setDevId(devId);
        bean.setName(name);
        bean.setCategoryCode("wf_" + devId);
        bean.setIsOnline(true);
        HOMES.get(homeId).devices.add(bean);
        return bean;
    }

    /** Puts a scene into a home; one with no conditions is a one-tap scene. */
    public static SceneBean addScene(long homeId, String sceneId, String name, boolean enabled, boolean oneTap) {
        SceneBean scene = new SceneBean();
        scene.setId(sceneId);
        scene.setName(name);
        scene.setEnabled(enabled);
        // The cloud gives every scene a cover icon and a display colour.
        scene.setCoverIcon(bizDomain + "/scene/cover/" + sceneId + ".png");
        scene.setDisplayColor("FF8A00");
        if (!oneTap) {
            com.tuya.smart.home.sdk.bean.scene.SceneCondition condition = new com.tuya.smart.home.sdk.bean.scene.SceneCondition();
            condition.setId(sceneId + "-c1");
            condition.setEntityName("timer");
            List<com.tuya.smart.home.sdk.bean.scene.SceneCondition> conditions = new ArrayList<>();
            conditions.add(condition);
            scene.setConditions(conditions);
        }
        HOMES.get(homeId).scenes.add(scene);
        return scene;
    }

    public static DeviceBean findDevice(String devId) {
        Home home = homeOfDevice(devId);
        if (home == null) {
            return null;
        }
        for (DeviceBean bean : home.devices) {
            if (bean.getDevId().equals(devId)) {
                return bean;
            }
        }
        return null;
    }

    /** Products by id (any home's devices may name them). */
    public static final Map<String, com.tuya.smart.sdk.bean.ProductBean> PRODUCTS = new ConcurrentHashMap<>();

    public static com.tuya.smart.sdk.bean.GroupBean findGroup(long groupId) {
        for (Home home : HOMES.values()) {
            for (com.tuya.smart.sdk.bean.GroupBean bean : home.groups) {
                if (bean.getId() == groupId) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** The room that lists the device (devId) or the group (groupId), or null. */
    public static com.tuya.smart.home.sdk.bean.RoomBean findRoom(String devId, Long groupId) {
        for (Home home : HOMES.values()) {
            for (com.tuya.smart.home.sdk.bean.RoomBean room : home.rooms) {
                if (devId != null) {
                    for (DeviceBean bean : room.getDeviceList()) {
                        if (devId.equals(bean.getDevId())) {
                            return room;
                        }
                    }
                }
                if (groupId != null) {
                    for (com.tuya.smart.sdk.bean.GroupBean bean : room.getGroupList()) {
                        if (bean.getId() == groupId) {
                            return room;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The home as the SDK's cached bean (devices, groups, rooms, admin flag), or null. */
    public static com.tuya.smart.home.sdk.bean.HomeBean homeBean(long homeId) {
        Home home = HOMES.get(homeId);
        if (home == null) {
            return null;
        }
        com.tuya.smart.home.sdk.bean.HomeBean bean = new com.tuya.smart.home.sdk.bean.HomeBean();
        bean.setHomeId(homeId);
        bean.setName(home.name);
        bean.setDeviceList(new java.util.ArrayList<>(home.devices));
        bean.setGroupList(new java.util.ArrayList<>(home.groups));
        bean.setRooms(new java.util.ArrayList<>(home.rooms));
        bean.setAdmin(home.admin);
        return bean;
    }

    static Home homeOfDevice(String devId) {
        for (Home home : HOMES.values()) {
            for (DeviceBean bean : home.devices) {
                if (bean.getDevId().equals(devId)) {
                    return home;
                }
            }
        }
        return null;
    }

    static SceneBean findScene(String sceneId) {
        for (Home home : HOMES.values()) {
            for (SceneBean scene : home.scenes) {
                if (scene.getId().equals(sceneId)) {
                    return scene;
                }
            }
        }
        return null;
    }

    static Home newHome() {
        Home home = new Home(HOME_IDS.incrementAndGet());
        HOMES.put(home.homeId, home);
        return home;
    }

    // ---- what a person does inside an opened device panel ----

    /** The panel's "more" button: the panel module routes panelAction/gotoPanelMore with the device. */
    public static boolean panelMore(Context context, String devId) {
        DeviceBean bean = findDevice(devId);
        return UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction")
                .putString("action", "gotoPanelMore")
                .putString("extra_panel_dev_id", devId)
                .putString("extra_panel_name", bean != null ? bean.getName() : null));
    }

    /** The panel's own "remove device": the device leaves its home and its listeners hear onRemoved. */
    public static void removeFromPanel(String devId) {
        TuyaHomeSdk.removeFromCloud(devId);
    }

    /** The panel module's entry: opens a known device's panel (recorded); an unknown device opens nothing. */
    public static final class PanelCaller extends AbsPanelCallerService {
        @Override
        public void goPanelWithCheckAndTip(Activity activity, String devId) {
            if (findDevice(devId) != null) {
                OPENED_PANELS.add(devId);
            }
        }
    }

    /** The scene module's editor entry and location setting, recorded. */
    public static final class SceneEditor extends ITuyaSceneBusinessService {
        @Override
        public void setAppLocation(double longitude, double latitude) {
            appLocation = new double[]{longitude, latitude};
        }

        @Override
        public void addScene(Activity activity, long homeId, int requestCode) {
            SCENE_EDITOR_REQUESTS.add("add:" + homeId);
        }

        @Override
        public void editScene(Activity activity, long homeId, SceneBean sceneBean, int requestCode) {
            SCENE_EDITOR_REQUESTS.add("edit:" + homeId + ":" + sceneBean.getId());
        }
    }

    /** Runs r on the main thread later, as the SDK answers its callbacks. */
    public static void postToMain(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }

    /** Puts the device into the room (taking it out of any other room of its home); false if either is unknown. */
    public static boolean moveDeviceToRoom(long roomId, String devId) {
        for (Home home : HOMES.values()) {
            com.tuya.smart.home.sdk.bean.RoomBean target = null;
            for (com.tuya.smart.home.sdk.bean.RoomBean room : home.rooms) {
                if (room.getRoomId() == roomId) target = room;
            }
            if (target == null) continue;
            DeviceBean device = null;
            for (DeviceBean bean : home.devices) {
                if (devId != null && devId.equals(bean.getDevId())) device = bean;
            }
            if (device == null) return false;
            for (com.tuya.smart.home.sdk.bean.RoomBean room : home.rooms) {
                room.getDeviceList().removeIf(b -> devId.equals(b.getDevId()));
            }
            target.getDeviceList().add(device);
            return true;
        }
        return false;
    }
}
