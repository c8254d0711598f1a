package com.valvotra.plus.model.enum_

/**
 * Purpose a verification code is requested for, one per flow.
 */
enum class VerifyCodeType{
    LOGIN,//登录
    REGISTER,//注册
    PASSWORD_RESET,//重置密码
    FURNITURE_RESET,//恢复出厂设置
    LOGOFF//注销
}
