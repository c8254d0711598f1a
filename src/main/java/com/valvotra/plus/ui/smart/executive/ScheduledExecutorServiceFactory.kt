package com.valvotra.plus.ui.smart.executive

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Hands out a new single-thread scheduled executor on every call, wherever a no-argument factory
 * function is expected.
 */
object ScheduledExecutorServiceFactory : Function0<ScheduledExecutorService> {
    override fun invoke(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
}
