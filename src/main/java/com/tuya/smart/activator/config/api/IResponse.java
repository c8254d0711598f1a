package com.tuya.smart.activator.config.api;

/**
 * The receiver of a discovery scan started through ITyDiscover, kept by the activation flow
 * (ActivatorManager) while the flow runs.
 */
public interface IResponse {
}
