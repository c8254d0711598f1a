package com.syteno.stencil.debug;

import com.tuya.smart.api.service.MicroService;

/**
 * The debug configuration service, when a debug build registers one; {@link #a()} gives the
 * environment tag sent with H5 requests.
 */
public abstract class AbstractDebugConfigService extends MicroService {

    /**
     * Subclasses override this exact name, so renaming it breaks registered implementations.
     */
    public abstract String a();
}
