package com.tuya.smart.activator.feedback.usecase

/**
 * One request built from its parameters and run once.
 */
interface UseCase {

    /**
     * Nothing is returned; results go to whatever callback the implementation was built with.
     */
    fun execute()
}
