package com.syteno.stencil.bean;

/**
 * A product's UI package as the cloud describes it: where to download it, its Base64 MD5, size,
 * and whether it is a split RN business bundle.
 */
public class UiBean {
    private String content;
    private String fileMd5;
    private String fileSize;
    private boolean rnBizPack;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getRnBizPack() {
        return rnBizPack;
    }

    public void setRnBizPack(boolean rnBizPack) {
        this.rnBizPack = rnBizPack;
    }
}
