package com.tuya.smart.activator.bind.success.api;

import com.tuya.smart.activator.bind.success.api.interfaces.IBindSuccessService;
import com.tuya.smart.api.service.MicroService;

/**
 * The bind-success service as registered with MicroServiceManager (see TyBindSuccessServiceImpl).
 */
public abstract class TyBindSuccessService extends MicroService implements IBindSuccessService {
}
