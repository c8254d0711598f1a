/*
 * Signals a theme type that the color resolvers do not support.
 */
package com.tuya.smart.theme.config.exception

class UnsupportedConfigException(msg: String) : Exception(msg)
