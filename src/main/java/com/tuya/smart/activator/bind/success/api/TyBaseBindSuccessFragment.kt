package com.tuya.smart.activator.bind.success.api

import androidx.fragment.app.Fragment

/**
 * Base of the bind-success content when a host embeds it in its own page.
 */
open class TyBaseBindSuccessFragment : Fragment()
