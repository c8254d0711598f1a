package com.tuya.smart.homepage.mask.api

/** The first-run guide mask of the home page (see GuidePlugin). */
interface GuideApi {
    fun requestShowGuideMaskLayer()
}
