package com.tuya.smart.activator.core.api

import com.tuya.smart.api.service.MicroService

/**
 * The service behind TyDeviceActivator, registered with MicroServiceManager under this class's
 * name; it carries the whole ITyActivator API.
 */
abstract class TyDeviceActiveService : MicroService(), ITyActivator
