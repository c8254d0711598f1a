// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
// Devices waiting to be paired are put in NEARBY (by the kind of pairing that finds them: EZ, AP, QC, QR,
// SUB, WN, FREE_PASS, GW_ROUTER, LIGHTNING, BLE, BLE_WIFI, BLE_CONFIG, MESH, MESH_GW, SIGMESH). A pairing of
// that kind, once started, finds each of them (step "device_find"), binds it to the home of its token (or of
// its gateway / builder) in TuyaCloudStandIn and reports it; a device with a limitCode is refused instead
// (error 1007 with a JSON list of limits, or a ConfigErrorBean for Bluetooth), one with a failCode fails.
// A paired device leaves NEARBY. With nothing to find, the pairing fails with 1006 after its timeout
// (seconds). Stopped pairings report nothing more. Callbacks arrive on the main thread; LOG records starts
// and stops ("start EZ", "stop EZ").
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IBleActivatorListener;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BleActivatorBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class TuyaActivatorStandIn {

    /** A device in pairing mode near the phone. */
    public static final class Nearby {
        public final String kind;
        public final String uuid;
        public volatile String devId;
        public volatile String name;
        /** When set, the cloud refuses the device (e.g. "DEVICE_ALREADY_BIND"). */
        public volatile String limitCode;
        /** When set, the pairing fails with this code (e.g. "411", wrong Wi-Fi password). */
        public volatile String failCode;

        Nearby(String kind, String uuid, String name) {
            this.kind = kind;
            this.uuid = uuid;
            this.name = name;
            this.devId = "dev_" + uuid;
        }
    }

    public static final List<Nearby> NEARBY = new CopyOnWriteArrayList<>();
    public static final List<String> LOG = new CopyOnWriteArrayList<>();
    /** Devices (by id) that a lightning activation can reach, per home. */
    public static final List<String> LIGHTNING_CAPABLE = new CopyOnWriteArrayList<>();
    static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();
    static final Map<Long, List<BlueMeshBean>> MESHES = new ConcurrentHashMap<>();
    static final Map<Long, List<SigMeshBean>> SIG_MESHES = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(10_000_000L);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final ActivatorInstance ACTIVATOR = new ActivatorInstance();
    public static final BleActivatorInstance BLE_ACTIVATOR = new BleActivatorInstance();
    public static final BleManager BLE_MANAGER = new BleManager();
    public static final MeshInstance MESH = new MeshInstance();
    public static final MeshConfig MESH_CONFIG = new MeshConfig();
    public static final MeshClient MESH_CLIENT = new MeshClient("mesh");
    public static final MeshClient SIG_MESH_CLIENT = new MeshClient("sigmesh");

    private TuyaActivatorStandIn() {
    }

    /** Puts a device in pairing mode for pairings of this kind. */
    public static Nearby nearby(String kind, String uuid, String name) {
        Nearby n = new Nearby(kind, uuid, name);
        NEARBY.add(n);
        return n;
    }

    public static void reset() {
        NEARBY.clear();
        LOG.clear();
        LIGHTNING_CAPABLE.clear();
        TOKENS.clear();
        MESHES.clear();
        SIG_MESHES.clear();
    }

    /** The home a pairing token was made for (0 when unknown). */
    public static long homeOfToken(String token) {
        Long homeId = token == null ? null : TOKENS.get(token);
        return homeId == null ? 0L : homeId;
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    public static List<BlueMeshBean> meshList(long homeId) {
        List<BlueMeshBean> list = MESHES.get(homeId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static List<SigMeshBean> sigMeshList(long homeId) {
        List<SigMeshBean> list = SIG_MESHES.get(homeId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Adds a mesh network to a home (as the home's owner made it earlier). */
    public static BlueMeshBean addMesh(long homeId, String name) {
        BlueMeshBean bean = new BlueMeshBean();
        bean.setMeshId("mesh" + IDS.incrementAndGet());
        bean.setName(name);
        MESHES.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>()).add(bean);
        return bean;
    }

    static SigMeshBean addSigMesh(long homeId) {
        SigMeshBean bean = new SigMeshBean();
        bean.setMeshId("sigmesh" + IDS.incrementAndGet());
        SIG_MESHES.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>()).add(bean);
        return bean;
    }

    public static void createBlueMesh(HomeBean home, String name, ITuyaResultCallback<BlueMeshBean> callback) {
        if (home == null) {
            post(() -> callback.onError("HOME_NOT_EXIST", "home not exist"));
            return;
        }
        BlueMeshBean bean = addMesh(home.getHomeId(), name);
        post(() -> callback.onSuccess(bean));
    }

    public static void createSigMesh(HomeBean home, ITuyaResultCallback<SigMeshBean> callback) {
        if (home == null) {
            post(() -> callback.onError("HOME_NOT_EXIST", "home not exist"));
            return;
        }
        SigMeshBean bean = addSigMesh(home.getHomeId());
        post(() -> callback.onSuccess(bean));
    }

    /** Binds activated devices to the home: devices the cloud does not know yet are added to it. */
    public static void bindNewConfigDevs(HomeBean home, List<String> devIds, IResultCallback callback) {
        if (home == null) {
            post(() -> callback.onError("HOME_NOT_EXIST", "home not exist"));
            return;
        }
        for (String devId : devIds) {
            if (TuyaCloudStandIn.findDevice(devId) == null) {
                TuyaCloudStandIn.addDevice(home.getHomeId(), devId, devId);
            }
        }
        LOG.add("bind " + devIds);
        post(callback::onSuccess);
    }

    public static void queryDev(String devId, com.tuya.smart.sdk.api.ITuyaDataCallback<DeviceBean> callback) {
        DeviceBean bean = TuyaCloudStandIn.findDevice(devId);
        if (bean == null) {
            post(() -> callback.onError("DEVICE_NOT_EXIST", "device not exist"));
        } else {
            post(() -> callback.onSuccess(bean));
        }
    }

    /** What one pairing reports, whatever its listener type. */
    private interface Sink {
        void find(Nearby n);

        void success(Nearby n, DeviceBean bean);

        void limited(Nearby n);

        void error(Nearby n, String code, String msg);
    }

    private static String limitJson(Nearby n) {
        Map<String, Object> limit = new HashMap<>();
        limit.put("errorCode", n.limitCode);
        limit.put("errorMsg", "device is bound to another account");
        limit.put("id", n.devId);
        limit.put("name", n.name);
        limit.put("uuid", n.uuid);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(limit);
        return JSON.toJSONString(list);
    }

    private static ConfigErrorBean configError(Nearby n) {
        ConfigErrorBean bean = new ConfigErrorBean();
        bean.setErrorCode(n.limitCode);
        bean.setErrorMsg("device is bound to another account");
        bean.setDevId(n.devId);
        bean.setName(n.name);
        return bean;
    }

    /** One started pairing: finds the nearby devices of its kind (and uuid, when given). */
    private static final class Run implements ITuyaActivator, ITuyaCameraDevActivator, ITuyaBlueMeshActivator {
        final String kind;
        final String uuid;
        final long homeId;
        final boolean bind;
        final long timeoutSeconds;
        final Sink sink;
        final Runnable finish;
        volatile boolean stopped;
        Runnable qrCode;

        Run(String kind, String uuid, long homeId, boolean bind, long timeoutSeconds, Sink sink, Runnable finish) {
            this.kind = kind;
            this.uuid = uuid;
            this.homeId = homeId;
            this.bind = bind;
            this.timeoutSeconds = timeoutSeconds;
            this.sink = sink;
            this.finish = finish;
        }

        @Override
        public void start() {
            stopped = false;
            LOG.add("start " + kind);
            List<Nearby> found = new ArrayList<>();
            for (Nearby n : NEARBY) {
                if (n.kind.equals(kind) && (uuid == null || uuid.equals(n.uuid))) {
                    found.add(n);
                }
            }
            for (Nearby n : found) {
                post(() -> {
                    if (stopped) {
                        return;
                    }
                    sink.find(n);
                    if (n.limitCode != null) {
                        sink.limited(n);
                    } else if (n.failCode != null) {
                        sink.error(n, n.failCode, "pairing failed");
                    } else {
                        DeviceBean bean;
                        if (bind && TuyaCloudStandIn.home(homeId) != null) {
                            bean = TuyaCloudStandIn.addDevice(homeId, n.devId, n.name);
                        } else {
                            bean = new DeviceBean();
                            bean.setDevId(n.devId);
                            bean.setName(n.name);
                            bean.setIsOnline(true);
                        }
                        bean.setUuid(n.uuid);
                        NEARBY.remove(n);
                        sink.success(n, bean);
                    }
                });
            }
            if (finish != null) {
                post(() -> {
                    if (!stopped) {
                        finish.run();
                    }
                });
            } else if (found.isEmpty()) {
                MAIN.postDelayed(() -> {
                    if (!stopped) {
                        sink.error(null, "1006", "timeout");
                    }
                }, timeoutSeconds * 1000L);
            }
        }

        @Override
        public void stop() {
            if (!stopped) {
                stopped = true;
                LOG.add("stop " + kind);
            }
        }

        @Override
        public void createQRCode() {
            if (qrCode != null) {
                post(qrCode);
            }
        }

        @Override
        public void startActivator() {
            start();
        }

        @Override
        public void stopActivator() {
            stop();
        }
    }

    private static Sink smartSink(ITuyaSmartActivatorListener l) {
        return new Sink() {
            public void find(Nearby n) { if (l != null) l.onStep("device_find", n.uuid); }

            public void success(Nearby n, DeviceBean bean) {
                if (l != null) {
                    l.onStep("device_bind_success", bean);
                    l.onActiveSuccess(bean);
                }
            }

            public void limited(Nearby n) { if (l != null) l.onError("1007", limitJson(n)); }

            public void error(Nearby n, String code, String msg) { if (l != null) l.onError(code, msg); }
        };
    }

    /** The activator entry (TuyaHomeSdk.getActivatorInstance()). */
    public static final class ActivatorInstance {

        public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
            if (TuyaCloudStandIn.home(homeId) == null) {
                post(() -> callback.onFailure("HOME_NOT_EXIST", "home not exist"));
                return;
            }
            String token = TuyaSmartNetWork.getRegion() + String.format("%08d", IDS.incrementAndGet() % 100_000_000L) + "secr";
            TOKENS.put(token, homeId);
            post(() -> callback.onSuccess(token));
        }

        public List<String> getSupportLightningActiveDevices(long homeId) {
            List<String> ids = new ArrayList<>();
            TuyaCloudStandIn.Home home = TuyaCloudStandIn.home(homeId);
            if (home != null) {
                for (DeviceBean bean : home.devices) {
                    if (LIGHTNING_CAPABLE.contains(bean.getDevId())) {
                        ids.add(bean.getDevId());
                    }
                }
            }
            return ids;
        }

        /**
         * The builder's Wi-Fi name and password are never read here, so any nearby EZ or AP device
         * pairs and a wrong password can only be imitated with failCode; the SDK sends those
         * credentials to the device.
         */
        private ITuyaActivator wifi(ActivatorBuilder b, boolean bind) {
            String kind = b.getActivatorModel() == ActivatorModelEnum.TY_AP ? "AP" : "EZ";
            return new Run(kind, null, homeOfToken(b.getToken()), bind, b.getTimeOut(), smartSink(b.getListener()), null);
        }

        public ITuyaActivator newActivator(ActivatorBuilder builder) {
            return wifi(builder, true);
        }

        public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
            return wifi(builder, true);
        }

        /** EZ pairing that activates without binding to a home (bindNewConfigDevs binds later). */
        public ITuyaActivator newEZWifiConfigDevActivator(ActivatorBuilder builder) {
            return wifi(builder, false);
        }

        public ITuyaActivator newAutoConfigDevActivator(TuyaAutoConfigActivatorBuilder b) {
            return new Run("FREE_PASS", null, homeOfToken(b.getToken()), true, b.getTimeOut(), smartSink(b.getListener()), null);
        }

        public ITuyaActivator newGatewayRouterDevActivator(TuyaAutoConfigActivatorBuilder b) {
            return new Run("GW_ROUTER", null, homeOfToken(b.getToken()), true, b.getTimeOut(), smartSink(b.getListener()), null);
        }

        public ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder b) {
            ITuyaSmartCameraActivatorListener l = b.getListener();
            Run run = new Run("QC", null, homeOfToken(b.getToken()), true, b.getTimeOut(), new Sink() {
                public void find(Nearby n) { }

                public void success(Nearby n, DeviceBean bean) { if (l != null) l.onActiveSuccess(bean); }

                public void limited(Nearby n) { if (l != null) l.onError("1007", limitJson(n)); }

                public void error(Nearby n, String code, String msg) { if (l != null) l.onError(code, msg); }
            }, null);
            run.qrCode = () -> {
                if (l != null) {
                    Map<String, Object> content = new HashMap<>();
                    content.put("s", b.getSsid());
                    content.put("p", b.getPassword());
                    content.put("t", b.getToken());
                    l.onQRCodeSuccess(JSON.toJSONString(content));
                }
            };
            return run;
        }

        public ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder b) {
            return new Run("QR", b.getUuid(), b.getHomeId(), true, b.getTimeOut(), smartSink(b.getListener()), null);
        }

        public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder b) {
            return new Run("WN", null, homeOfToken(b.getToken()), true, b.getTimeOut(), smartSink(b.getListener()), null);
        }

        /** Finds the nearby devices of kind LIGHTNING (as lightning search results) until stopped. */
        public LightningSearcher newLightningSearcher() {
            return new LightningSearcher();
        }

        public GwActivator newTuyaGwActivator() {
            return new GwActivator();
        }

        public ITuyaLightningActivator newLightningActivator() {
            return new ITuyaLightningActivator() {
                private Run run;

                @Override
                public void startActive(TuyaLightningDevActivatorBuilder b) {
                    ITuyaDevActivatorListener l = b.getListener();
                    run = new Run("LIGHTNING", null, homeOfToken(b.getToken()), true, b.getTimeOut(), new Sink() {
                        public void find(Nearby n) { }

                        public void success(Nearby n, DeviceBean bean) { if (l != null) l.onActiveSuccess(bean); }

                        public void limited(Nearby n) { if (l != null) l.onError("1007", limitJson(n)); }

                        public void error(Nearby n, String code, String msg) { if (l != null) l.onError(code, msg); }
                    }, null);
                    run.start();
                }

                @Override
                public void stopActive() {
                    if (run != null) {
                        run.stop();
                    }
                }
            };
        }
    }

    /** A lightning search of the given servers. */
    public static final class LightningSearcher {
        private volatile com.tuya.smart.home.sdk.api.ILightningSearchListener listener;

        public void startSearch(List<String> serverIds, long timeout, com.tuya.smart.home.sdk.api.ILightningSearchListener l) {
            listener = l;
            LOG.add("start lightning search");
            String serverId = serverIds == null || serverIds.isEmpty() ? null : serverIds.get(0);
            for (Nearby n : NEARBY) {
                if (n.kind.equals("LIGHTNING")) {
                    com.tuya.smart.home.sdk.bean.LightningSearchBean bean = new com.tuya.smart.home.sdk.bean.LightningSearchBean();
                    bean.setMac(n.uuid);
                    bean.setUuid(n.uuid);
                    bean.setPid(n.name);
                    bean.setServerId(serverId);
                    post(() -> {
                        com.tuya.smart.home.sdk.api.ILightningSearchListener current = listener;
                        if (current != null) {
                            current.onDeviceFind(bean);
                        }
                    });
                }
            }
        }

        public void stopSearch() {
            listener = null;
            LOG.add("stop lightning search");
        }

        public void cancelActive(List<com.tuya.smart.home.sdk.bean.LightningSearchBean> beans) {
            LOG.add("cancel lightning " + beans.size());
        }
    }

    /** The gateway activator: sub-devices found through a gateway of the home. */
    public static final class GwActivator {
        /** Finds the nearby gateways of kind WN (gwId = their devId) while a listener is registered. */
        public com.tuya.smart.home.sdk.api.ITuyaGwSearcher newSearcher() {
            return new com.tuya.smart.home.sdk.api.ITuyaGwSearcher() {
                private volatile com.tuya.smart.home.sdk.api.IGwSearchListener listener;

                @Override
                public void registerGwSearchListener(com.tuya.smart.home.sdk.api.IGwSearchListener l) {
                    listener = l;
                    LOG.add("start gateway search");
                    for (Nearby n : NEARBY) {
                        if (n.kind.equals("WN")) {
                            com.tuya.smart.android.hardware.bean.HgwBean bean = new com.tuya.smart.android.hardware.bean.HgwBean();
                            bean.setGwId(n.devId);
                            bean.setProductKey(n.name);
                            post(() -> {
                                com.tuya.smart.home.sdk.api.IGwSearchListener current = listener;
                                if (current != null) {
                                    current.onDevFind(bean);
                                }
                            });
                        }
                    }
                }

                @Override
                public void unRegisterGwSearchListener() {
                    listener = null;
                    LOG.add("stop gateway search");
                }
            };
        }

        public ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder b) {
            TuyaCloudStandIn.Home home = TuyaCloudStandIn.homeOfDevice(b.getDevId());
            long homeId = home == null ? 0L : home.homeId;
            return new Run("SUB", null, homeId, true, b.getTimeOut(), smartSink(b.getListener()), null);
        }
    }

    /** Bluetooth activators (TuyaHomeSdk.getActivator()). */
    public static final class BleActivatorInstance {
        public MultiModeActivator newMultiModeActivator() {
            return new MultiModeActivator();
        }

        public BleActivator newBleActivator() {
            return new BleActivator();
        }
    }

    private static final Map<String, Run> BLE_RUNS = new ConcurrentHashMap<>();

    private static void startBle(String kind, String uuid, long homeId, long timeoutMillis, Sink sink) {
        Run run = new Run(kind, uuid, homeId, true, Math.max(1L, timeoutMillis / 1000L), sink, null);
        if (uuid != null) {
            BLE_RUNS.put(uuid, run);
        }
        run.start();
    }

    private static void stopBle(String uuid) {
        Run run = uuid == null ? null : BLE_RUNS.remove(uuid);
        if (run != null) {
            run.stop();
        }
    }

    private static Sink bleSink(IMultiModeActivatorListener l) {
        return new Sink() {
            public void find(Nearby n) { }

            public void success(Nearby n, DeviceBean bean) { if (l != null) l.onSuccess(bean); }

            public void limited(Nearby n) { if (l != null) l.onFailure(1007, "device is bound", configError(n)); }

            public void error(Nearby n, String code, String msg) { if (l != null) l.onFailure(toInt(code), msg, null); }
        };
    }

    private static int toInt(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static final class MultiModeActivator {
        public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            startBle("BLE_WIFI", bean.getUuid(), bean.getHomeId(), bean.getTimeout(), bleSink(listener));
        }

        public void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            startBle("BLE", bean.getUuid(), bean.getHomeId(), bean.getTimeout(), bleSink(listener));
        }

        public void stopActivator(String uuid) {
            stopBle(uuid);
        }

        public void changeZigBeeSubToOldModel(MultiModeActivatorBean bean, IResultCallback callback) {
            LOG.add("zigbee old model " + bean.getUuid());
            if (callback != null) {
                post(callback::onSuccess);
            }
        }

        /** Turns on Wi-Fi of a device already paired over Bluetooth (by devId). */
        public void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            LOG.add("wifi enable " + bean.getDevId());
            DeviceBean device = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
            if (listener != null) {
                post(() -> {
                    if (device != null) listener.onSuccess(device);
                    else listener.onFailure(-1, "device not found", null);
                });
            }
        }
    }

    public static final class BleActivator {
        public void startActivator(BleActivatorBean bean, IBleActivatorListener l) {
            startBle("BLE", bean.getUuid(), bean.getHomeId(), bean.getTimeout() * 1000L, new Sink() {
                public void find(Nearby n) { }

                public void success(Nearby n, DeviceBean b) { if (l != null) l.onSuccess(b); }

                public void limited(Nearby n) { if (l != null) l.onFailure(1007, "device is bound", configError(n)); }

                public void error(Nearby n, String code, String msg) { if (l != null) l.onFailure(toInt(code), msg, null); }
            });
        }

        public void stopActivator(String uuid) {
            stopBle(uuid);
        }
    }

    /** Bluetooth configuration of Wi-Fi / Cat.1 devices (TuyaHomeSdk.getBleManager()). */
    public static final class BleManager implements com.tuya.smart.android.ble.ITuyaBleManager {
        /** Devices reachable over BLE from this phone; the stand-in has none unless one is added. */
        public final java.util.Set<String> localOnline = java.util.concurrent.ConcurrentHashMap.newKeySet();
        /** Firmware sends that were asked for: "mac type version path". */
        public final List<String> otaRequests = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public boolean isBleLocalOnline(String devId) {
            return devId != null && localOnline.contains(devId);
        }

        @Override
        public void addScanLinkTaskIds(String devIdsJson) {
            LOG.add("ble scan link " + devIdsJson);
        }

        /** No device takes the firmware here: the send fails once it was recorded. */
        @Override
        public void startBleOta(String mac, int type, String version, String path, com.tuya.smart.android.ble.api.OnBleUpgradeListener listener) {
            otaRequests.add(mac + " " + type + " " + version + " " + path);
            if (listener != null) post(() -> listener.onFail(mac, "no BLE device in reach"));
        }

        public void startBleConfig(long homeId, String uuid, Map<String, Object> params, ITuyaBleConfigListener l) {
            startBle("BLE_CONFIG", uuid, homeId, 100_000L, new Sink() {
                public void find(Nearby n) { }

                public void success(Nearby n, DeviceBean b) { if (l != null) l.onSuccess(b); }

                public void limited(Nearby n) { if (l != null) l.onFail("1007", "device is bound", configError(n)); }

                public void error(Nearby n, String code, String msg) { if (l != null) l.onFail(code, msg, null); }
            });
        }

        public void stopBleConfig(String uuid) {
            stopBle(uuid);
        }

        public int getConfigDeviceFlag(String uuid) {
            return 0;
        }

        /**
         * Only logs in this stub; no Bluetooth connection is opened, unlike the SDK, which
         * connects to the devices the builders name.
         */
        public void connectBleDevice(List<com.tuya.smart.android.ble.builder.BleConnectBuilder> builders) {
            for (com.tuya.smart.android.ble.builder.BleConnectBuilder b : builders) LOG.add("ble connect " + b.getDevId());
        }

        /**
         * Only logs in this stub; nothing is disconnected, unlike the SDK.
         */
        public void disconnectBleDevice(List<com.tuya.smart.android.ble.builder.BleConnectBuilder> builders) {
            for (com.tuya.smart.android.ble.builder.BleConnectBuilder b : builders) LOG.add("ble disconnect " + b.getDevId());
        }
    }

    /** The home's mesh networks (TuyaHomeSdk.getMeshInstance() / getSigMeshInstance()). */
    public static final class MeshInstance {
        /** Firmware offers of mesh devices (device id -> offers), as the cloud keeps them. */
        public static final Map<String, java.util.List<com.tuya.smart.android.blemesh.bean.BLEUpgradeBean>> UPGRADE_OFFERS = new ConcurrentHashMap<>();

        public void requestUpgradeInfo(String devId, com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback callback) {
            java.util.List<com.tuya.smart.android.blemesh.bean.BLEUpgradeBean> offers = UPGRADE_OFFERS.get(devId);
            ArrayList<com.tuya.smart.android.blemesh.bean.BLEUpgradeBean> answer = offers != null ? new ArrayList<>(offers) : new ArrayList<>();
            post(() -> callback.onSuccess(answer));
        }

        /** The SIG mesh network with this id, in any home; null when there is none. */
        public SigMeshBean getSigMeshBean(String meshId) {
            for (List<SigMeshBean> list : SIG_MESHES.values()) {
                for (SigMeshBean bean : list) {
                    if (bean.getMeshId() != null && bean.getMeshId().equals(meshId)) return bean;
                }
            }
            return null;
        }

        public void requestMeshList(long homeId, IRequestMeshListCallback callback) {
            ArrayList<BlueMeshBean> list = new ArrayList<>(meshList(homeId));
            post(() -> callback.onSuccess(list));
        }

        public void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback) {
            ArrayList<SigMeshBean> list = new ArrayList<>(sigMeshList(homeId));
            post(() -> callback.onSuccess(list));
        }
    }

    private static Sink meshSink(ITuyaBlueMeshActivatorListener l) {
        return new Sink() {
            public void find(Nearby n) { }

            public void success(Nearby n, DeviceBean bean) { if (l != null) l.onSuccess(n.uuid, bean); }

            public void limited(Nearby n) { if (l != null) l.onError(n.uuid, "1007", "device is bound"); }

            public void error(Nearby n, String code, String msg) { if (l != null) l.onError(n == null ? null : n.uuid, code, msg); }
        };
    }

    /** Mesh pairings (TuyaHomeSdk.getTuyaBlueMeshConfig()): each finds its devices, then finishes. */
    public static final class MeshConfig {
        public ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder b) {
            ITuyaBlueMeshActivatorListener l = b.getTuyaBlueMeshActivatorListener();
            return new Run("MESH", null, homeOfMesh(b.getBlueMeshBean() == null ? null : b.getBlueMeshBean().getMeshId()),
                    true, b.getTimeOut(), meshSink(l), () -> { if (l != null) l.onFinish(); });
        }

        public ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder b) {
            ITuyaBlueMeshActivatorListener l = b.getTuyaBlueMeshActivatorListener();
            return new Run("MESH_GW", null, b.getHomeId(), true, b.getTimeOut(), meshSink(l), () -> { if (l != null) l.onFinish(); });
        }

        public ITuyaBlueMeshActivator newSigActivator(TuyaSigMeshActivatorBuilder b) {
            ITuyaBlueMeshActivatorListener l = b.getTuyaBlueMeshActivatorListener();
            return new Run("SIGMESH", null, homeOfMesh(b.getSigMeshBean() == null ? null : b.getSigMeshBean().getMeshId()),
                    true, b.getTimeOut(), meshSink(l), () -> { if (l != null) l.onFinish(); });
        }
    }

    static long homeOfMesh(String meshId) {
        for (Map.Entry<Long, List<BlueMeshBean>> e : MESHES.entrySet()) {
            for (BlueMeshBean bean : e.getValue()) {
                if (bean.getMeshId().equals(meshId)) {
                    return e.getKey();
                }
            }
        }
        for (Map.Entry<Long, List<SigMeshBean>> e : SIG_MESHES.entrySet()) {
            for (SigMeshBean bean : e.getValue()) {
                if (bean.getMeshId().equals(meshId)) {
                    return e.getKey();
                }
            }
        }
        return 0L;
    }

    /** The phone's connection to a mesh network. */
    public static final class MeshClient {
        private final String name;

        MeshClient(String name) {
            this.name = name;
        }

        /**
         * The mesh bean is ignored and the call only logs, whereas the SDK's client uses it to
         * connect the phone to that mesh network.
         */
        public void startClient(Object meshBean) {
            LOG.add("start client " + name);
        }

        public void stopClient() {
            LOG.add("stop client " + name);
        }
    }
}
