package com.tuya.smart.api.service;

/**
 * The router's table of route targets: the module class that serves a target, or null when none
 * does.
 */
public abstract class SchemeService extends MicroService {

    public abstract String getModuleClassByTarget(String target);
}
