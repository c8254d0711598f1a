package com.tuya.smart.homepage.energy.management.api

import com.tuya.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

/** The energy-management entrance's part in the home fragment: lifecycle and tab listener. */
abstract class AbsHomeEnergyManagementLogic : DefaultLifecycleListener(), ITabChangedListener
