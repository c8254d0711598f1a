/*
 * Names the string error codes that activation failures carry, so use cases can report and compare
 * them by constant rather than by raw text.
 */
package com.tuya.smart.activator.core.api.constant

/**
 * Codes are strings and are not contiguous. The BLE_CAT1 use case compares an incoming code with
 * WIFI_PASSWORD_ERROR to mark a failure as retryable.
 */
enum class TyDeviceActiveErrorCode(val errorCode: String) {

    /**
     * 数据格式异常
     */
    DATA_FORM_ERROR("409"),

    /**
     * 未扫描到指定路由器
     */
    NOT_FOUND_ROUTER("410"),

    /**
     * WiFi密码错误
     */
    WIFI_PASSWORD_ERROR("411"),

    /**
     * 无法连接指定路由器
     */
    CANNOT_NOT_CONNECT_ROUTER("412"),

    /**
     * dhcp 分配错误
     */
    DHCP_DISPATCH_FAIL("413"),

    /**
     * 无法连接云端
     */
    CONNOT_NOT_CONNECT_CLOUDY("414"),

    /**
     * 子设备数量达到上限
     */
    SUB_DEV_OVER_LIMIT("7"),

    /**
     * 超时
     */
    TIMEOUT("1006"),

    /**
     * Mesh 配网失败，可重试
     */
    MESH_FAILURE_CAN_RETRY("10000"),

    /**
     * 网络异常
     */
    BUSINESS_NETWORK_ERROR("10001"),

    /**
     * 参数异常
     */
    INVALID_PARAMETER("10002"),

    /**
     * 获取配网 Token 失败
     */
    GET_TOKEN_FAILURE("10003"),
}
