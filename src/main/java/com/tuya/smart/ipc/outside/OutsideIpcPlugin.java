/*
 * Supplies the IIpcDiffPlugin hooks for the camera layer, registered as a component service
 * through the annotation. Many hooks, including init and every send or upload log method, only
 * write a line to the log under the TuyaIPCSdk tag. Message caching and image-cache eviction do
 * nothing, ifMsgExist returns false and getInsideInstance returns null. The working parts are
 * native library loading, reflective camera creation from CameraStrategy, a lazily created
 * single-thread executor, media-scanner notification and trace id generation.
 */
package com.tuya.smart.ipc.outside;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCInside;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.middleware.bdpdqbp;
import com.tuya.smart.camera.middleware.p2p.CameraStrategy;
import com.tuya.smart.camera.utils.MediaScannerManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.ipc.panel.api.IIpcDiffPlugin;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TuyaComponentsService(IIpcDiffPlugin.class)
@Keep
public class OutsideIpcPlugin extends AbstractComponentService implements IIpcDiffPlugin {
    public static final String TAG = "TuyaIPCSdk";

    /**
     * Created on the first execute call and never shut down within this class. Because the field
     * is public, other code can replace it or shut it down.
     */
    public ExecutorService executor;

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {
        L.i(TAG, "new instance");
    }

    @Override
    public ITuyaIPCInside getInsideInstance() {
        return null;
    }

    @Override
    public void loadLibrary(String libName) {
        // System.loadLibrary throws UnsatisfiedLinkError if the library cannot be found. The error
        // is not caught here, so it reaches the caller.
        System.loadLibrary(libName);
    }

    @Override
    public Object createCameraP2P(int p2pType, String devId) {
        L.i(TAG, "createCameraP2P, provider: " + p2pType + ", devId: " + devId);
        Object generateCamera = null;
        try {
            // CameraStrategy.getCamera supplies a class for the provider type, and that class is
            // built through its public no-argument constructor. Any exception from the lookup or
            // the construction is caught, so a failure returns null instead of throwing.
            generateCamera = CameraStrategy.getCamera(p2pType).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "generateCamera failed, provider: " + p2pType);
        }
        return generateCamera;
    }

    @Override
    public void execute(Runnable runnable) {
        // The executor is made on the first call, so tasks run one at a time, in the order they
        // were submitted, on one background thread.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // Once the executor is shut down, further runnables are dropped silently without running
        // and without any exception.
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

    @Override
    public void sendLog(String s) {
        L.i(TAG, "log, eventId: " + s);
    }

    @Override
    public void sendIPCSDKVisionLog(String s) {
        L.i(TAG, "IPC SDK version: " + s);
    }

    @Override
    public void sendNativeLog(String s) {
        L.i(TAG, "nativeLog: " + s);
    }

    @Override
    public void sendCameraLog(String eventId, Map<String, Object> maps) {
        // A null map is logged as an empty string instead of the text "null".
        L.i(TAG, "camera log, eventId: " + eventId + ", value: " + (maps == null  ? "" : maps.toString()));
    }

    @Override
    public void sendCameraLog(Map<String, Object> maps) {
        L.i(TAG, "camera log, maps: " + (maps == null  ? "" : maps.toString()));
    }

    @Override
    public void sendFullLinkStartLog(String devId, Object clientTraceId) {
        L.i(TAG, "full link start log, devId: " + devId + ", clientTraceId: " + clientTraceId);
    }

    @Override
    public void sendFullLinkLog(String devId, String fullLinkLog, Object clientTraceId, String timeOffset, String actionKey, long fullLinkStartTime) {
        L.i(TAG, "full link log, eventName: " + devId + ", trackType: " + fullLinkLog + ", traceId: " + clientTraceId + ", jsonPublic: " + timeOffset + ", jsonPrivate: " + actionKey + ", timeout: " + fullLinkStartTime);

    }

    @Override
    public void sendAPMLog(String eventId, String content) {
        L.i(TAG, "eventId: " + eventId + ", value: " + content);
    }

    @Override
    public void sendAPMLog(String eventId, Map value) {
        L.i(TAG, "eventId: " + eventId + ", value: " + (value == null  ? "" : value.toString()));
    }

    @Override
    public void sendConnectFullLinkLog(String devId, String fullLinkLog, Object clientTraceId, String timeOffset, String actionKey) {
        L.i(TAG, "connect link start log, devId: " + devId + ", trackType: " + fullLinkLog + ", traceId: " + clientTraceId + ", step: " + timeOffset + ", sessionTraceId: " + actionKey);
    }

    @Override
    public void uploadCameraLog(int resolution, String uuid) {
        L.i(TAG, "upload camera log, errCode: " + resolution + ", fun: " + uuid);
    }

    @Override
    public void addCacheMessage(String msgId, String tag, String msgContent) {

    }

    @Override
    public boolean ifMsgExist(String msgId, String msgType, String msgContent) {
        // Always returns false, matching addCacheMessage above, which stores nothing.
        return false;
    }

    @Override
    public int transformType(int resolution) {
        // Only 1 maps to 1, and any other value maps to 2; for example, 0 or 4 both give 2.
        return resolution == 1 ? 1 : 2;
    }

    @Override
    public void frescoEvictFromCache(String uri) {

    }

    @Override
    public String notifyAlbum(Context context, String path, String type) {
        // After the media scanner is asked to index the file, the same path the caller passed in
        // is returned unchanged.
        new MediaScannerManager(context).notifyAlbum(path, type);
        return path;
    }

    @Override
    public String getClientTraceId(String devId) {
        // Both trace ids come from the same helper and differ only in the prefix passed with the
        // device id: "sdk-" here and "sdk_connect_" in getConnectTraceId.
        return bdpdqbp.bdpdqbp("sdk-", devId);
    }

    @Override
    public String getConnectTraceId(String devId) {
        return bdpdqbp.bdpdqbp("sdk_connect_", devId);
    }
}
