// Stand-in for the smart-home vendor SDK's cloud client (not served by the registry). The cloud is in memory:
// an API answers only when something registered a handler for its name (Business.answer); the handler's answer
// (an object of the asked type, or JSON text) comes back on the main thread; the user cloud's password check is
// answered by TuyaUserCloudStandIn unless a test answers it; a missing API fails with API_NOT_FOUND.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaUserCloudStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String apiName);

        void onSuccess(BusinessResponse response, T result, String apiName);
    }

    /** What the in-memory cloud does for one API: returns the answer, or throws CloudError. */
    public interface CloudApi {
        Object answer(TuyaApiParams params) throws CloudError;
    }

    public static class CloudError extends Exception {
        public final String code;

        public CloudError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Map<String, CloudApi> APIS = new ConcurrentHashMap<>();
    /** Every call made, in order (the cloud's request log). */
    public static final List<TuyaApiParams> CALLS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void answer(String apiName, CloudApi api) {
        if (api == null) {
            APIS.remove(apiName);
        } else {
            APIS.put(apiName, api);
        }
    }

    public static void resetCloud() {
        APIS.clear();
        CALLS.clear();
    }

    private volatile boolean cancelled;

    public <T> void asyncRequest(TuyaApiParams params, Class<T> type, ResultListener<T> listener) {
        call(params, listener, raw -> convert(raw, type));
    }

    /** The form with a result key (unused here: the answer is the whole result). */
    public <T> void asyncRequest(TuyaApiParams params, Class<T> type, String resultKey, ResultListener<T> listener) {
        call(params, listener, raw -> convert(raw, type));
    }

    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(TuyaApiParams params, ResultListener<T> listener) {
        call(params, listener, raw -> (T) raw);
    }

    public <T> void asyncArrayList(TuyaApiParams params, Class<T> type, ResultListener<ArrayList<T>> listener) {
        call(params, listener, raw -> {
            if (raw instanceof List) {
                ArrayList<T> list = new ArrayList<>();
                for (Object o : (List<?>) raw) {
                    list.add(convert(o, type));
                }
                return list;
            }
            return new ArrayList<>(JSON.parseArray(String.valueOf(raw), type));
        });
    }

    public void cancelAll() {
        cancelled = true;
    }

    public void onDestroy() {
        cancelAll();
    }

    private interface Converter<T> {
        T convert(Object raw);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object raw, Class<T> type) {
        if (raw == null || type.isInstance(raw)) {
            return (T) raw;
        }
        String text = raw instanceof String ? (String) raw : JSON.toJSONString(raw);
        return JSON.parseObject(text, type);
    }

    private <T> void call(TuyaApiParams params, ResultListener<T> listener, Converter<T> converter) {
        CALLS.add(params);
        String apiName = params.getApiName();
        CloudApi api = APIS.containsKey(apiName) ? APIS.get(apiName) : TuyaUserCloudStandIn.api(apiName);
        BusinessResponse response;
        T result = null;
        if (api == null) {
            response = BusinessResponse.failure(apiName, "API_NOT_FOUND", "no such api: " + apiName);
        } else {
            try {
                result = converter.convert(api.answer(params));
                response = BusinessResponse.success(apiName, result);
            } catch (CloudError e) {
                response = BusinessResponse.failure(apiName, e.code, e.getMessage());
            }
        }
        final BusinessResponse r = response;
        final T value = result;
        MAIN.post(() -> {
            if (cancelled || listener == null) {
                return;
            }
            if (r.getSuccess()) {
                listener.onSuccess(r, value, apiName);
            } else {
                listener.onFailure(r, null, apiName);
            }
        });
    }
}
