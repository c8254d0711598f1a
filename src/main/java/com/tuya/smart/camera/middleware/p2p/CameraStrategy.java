package com.tuya.smart.camera.middleware.p2p;

/**
 * The camera P2P implementation class for a P2P type. The camera P2P SDK (native) is not in this
 * build, so no type has one.
 */
public final class CameraStrategy {

    private CameraStrategy() {
    }

    public static Class<?> getCamera(int p2pType) throws ClassNotFoundException {
        // This always throws, so callers must handle ClassNotFoundException for every P2P type.
        throw new ClassNotFoundException("no camera P2P implementation for type " + p2pType);
    }
}
