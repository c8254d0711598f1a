/*
 * Declares, as methods only, the host-side services a camera layer calls: setup, native library
 * loading, P2P object creation, a task runner, several log channels, a message cache check, image
 * cache eviction and album notification. The interface itself fixes no call order.
 */
package com.tuya.smart.ipc.panel.api;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.android.camera.sdk.api.ITuyaIPCInside;

import java.util.Map;

/**
 * What the camera SDK asks of the app it runs in (found through PluginManager): library loading,
 * camera P2P objects, a worker, logs, album notification and trace ids.
 */
public interface IIpcDiffPlugin {
    void dependencies();

    void init(Application application);

    ITuyaIPCInside getInsideInstance();

    void loadLibrary(String libName);

    /**
     * The return type is Object, so the caller casts it to the P2P type it expects for the given
     * p2pType.
     */
    Object createCameraP2P(int p2pType, String devId);

    void execute(Runnable runnable);

    void sendLog(String s);

    void sendIPCSDKVisionLog(String s);

    void sendNativeLog(String s);

    void sendCameraLog(String eventId, Map<String, Object> maps);

    /**
     * This overload has no event id, so the map alone carries the log content.
     */
    void sendCameraLog(Map<String, Object> maps);

    void sendFullLinkStartLog(String devId, Object clientTraceId);

    void sendFullLinkLog(String devId, String fullLinkLog, Object clientTraceId, String timeOffset, String actionKey, long fullLinkStartTime);

    void sendAPMLog(String eventId, String content);

    /**
     * Takes a raw Map, unlike the String overload above.
     */
    void sendAPMLog(String eventId, Map value);

    void sendConnectFullLinkLog(String devId, String fullLinkLog, Object clientTraceId, String timeOffset, String actionKey);

    void uploadCameraLog(int resolution, String uuid);

    void addCacheMessage(String msgId, String tag, String msgContent);

    boolean ifMsgExist(String msgId, String msgType, String msgContent);

    int transformType(int resolution);

    void frescoEvictFromCache(String uri);

    String notifyAlbum(Context context, String path, String type);

    String getClientTraceId(String devId);

    String getConnectTraceId(String devId);
}
