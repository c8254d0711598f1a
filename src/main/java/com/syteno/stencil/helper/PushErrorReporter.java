package com.syteno.stencil.helper;

import android.content.Context;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.api.PushService;

import java.util.Map;

/**
 * Push 错误上报工具类
 * 使用 PushService 提供的接口
 */
public class PushErrorReporter {

    private static PushService pushService;

    private static void initPushService() {
        // This is a lazy lookup. While the service is missing it is retried on every call, and
        // once found it is cached for the life of the process.
        if (pushService == null) {
            pushService = (PushService) MicroContext.getServiceManager()
                    .findServiceByInterface(PushService.class.getName());
        }
    }

    /**
     * 上报字符串错误信息 - 已废弃，空实现
     *
     * @param context  上下文
     * @param logInfo  错误信息内容
     */
    @Deprecated
    public static void reportErrorLegacy(Context context, String logInfo) {
    }

    /**
     * The legacy stat event under its older name; same as {@link #reportErrorLegacy}.
     */
    @Deprecated
    public static void onEvent(Context context, String logInfo) {
        reportErrorLegacy(context, logInfo);
    }

    /**
     * 上报字符串错误信息（带额外信息）- 已废弃，空实现
     *
     * @param context  上下文
     * @param logInfo  错误信息内容
     * @param infoMap  额外信息 Map
     */
    @Deprecated
    public static void reportErrorLegacyWithExtras(Context context, String logInfo, Map<String, String> infoMap) {
    }

    /**
     * 上报错误（字符串信息）
     *
     * @param context 上下文
     * @param errorInfo 错误信息
     */
    public static void reportError(Context context, String errorInfo) {
        initPushService();
        // If no push service is registered, the report is silently dropped.
        if (pushService != null) {
            pushService.reportError(context, errorInfo);
        }
    }

    /**
     * 上报错误（Throwable）
     *
     * @param context 上下文
     * @param throwable 错误对象
     */
    public static void reportThrowable(Context context, Throwable throwable) {
        initPushService();
        // Uses the Throwable overload of the same service method, with the same silent drop when
        // the service is missing.
        if (pushService != null) {
            pushService.reportError(context, throwable);
        }
    }
}
