package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

/**
 * One image of a P2P upload batch: the image (path or uri from JS), its title and size, and the id
 * the saved row gets.
 */
public class ImageOldBean {
    public String image;
    public String title;
    public long fileSize;
    /**
     * Null until the saved row's id is set.
     */
    public String fileId;
}
