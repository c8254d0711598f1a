/*
 * Holds one constant string key in a companion object so callers can reach it without an instance.
 */
package com.tuya.smart.personal.utils

class PersonalCenterContants {

    companion object{

        const val EXTRA_SERVICE_TYPE = "extra_service_type"
    }
}
