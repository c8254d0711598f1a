/*
 * Adds a JSON content type plus login and group headers to each outgoing OkHttp request, then
 * passes it down the chain. The login and group values are read from the default MMKV store on
 * every call. Headers already on the request are kept, and the added ones come after them.
 */
package com.valvotra.plus.json.http;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Headers.Builder.add appends rather than replaces, so a name already on the request appears
     * twice, for example an existing Content-Type plus the added one.
     */
    private Headers mergeHeaders(Map<String, String> externalHeaders, Headers originHeaders) {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (originHeaders != null) {
            headerBuilder.addAll(originHeaders);
        }
        if (externalHeaders != null) {
            Set<String> keys = externalHeaders.keySet();
            for (String key : keys) {
                headerBuilder.add(key, externalHeaders.get(key));
            }
        }
        Headers mergedHeaders = headerBuilder.build();
        return mergedHeaders;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //添加固定头,或者动态设置头
        Request orgRequest = chain.request();
        Map<String, String> dynamicHeaders = new HashMap<>();
        dynamicHeaders.put("Content-Type", "application/json;charset=UTF-8");
        Headers originHeaders = orgRequest.headers();
        String token = MMKV.defaultMMKV().decodeString("KV_LOGIN_TOKEN");
        String aid = MMKV.defaultMMKV().decodeString("KV_LOGIN_AID");
        String group_id = MMKV.defaultMMKV().decodeString("KV_LOGIN_ORG_ID");
        String member_id = MMKV.defaultMMKV().decodeString("key_member_id");
        // token and user_id are added together and only when the token is non-empty. add throws on
        // a null value, so aid must be stored alongside the token.
        if (token != null && !token.isEmpty()) {

            dynamicHeaders.put("token", token);
            dynamicHeaders.put("user_id",aid);
        }
        if (!TextUtils.isEmpty(group_id)) {
            dynamicHeaders.put("group_id", group_id);
        }
        if (!TextUtils.isEmpty(member_id)) {
            dynamicHeaders.put("member_id", member_id);
        }
        // The request is rebuilt with the merged set replacing its original headers.
        Request finalOrignalRequest = orgRequest.newBuilder()
                .headers(mergeHeaders(dynamicHeaders, originHeaders))
                .build();
        return chain.proceed(finalOrignalRequest);
    }
}
