package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean;

import com.facebook.react.bridge.Callback;

/**
 * One encrypted image to download and decrypt into the album, with the JS callbacks.
 */
public class ImageDownLoadBean {
    public String imagePath;
    public String encryptKey;
    public String taskId;
    /**
     * A React Native callback can be invoked only once, so only one of the two should be called.
     */
    public Callback successCb;
    public Callback failureCb;
}
