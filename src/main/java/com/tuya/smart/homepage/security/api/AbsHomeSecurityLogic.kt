package com.tuya.smart.homepage.security.api

import com.tuya.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

/** The security entrance's part in the home fragment: lifecycle and tab listener. */
abstract class AbsHomeSecurityLogic : DefaultLifecycleListener(), ITabChangedListener
