package com.tuya.smart.scene.api.bean;

/**
 * An icon shown on an automation card: a device picture ("device"), a local icon ("local") or the
 * arrow between conditions and actions ("arrow"), and whether its device was removed.
 */
public class SceneIcon {
    public static final String TYPE_DEVICE = "device";
    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_ARROW = "arrow";

    private String type;
    /**
     * Null for the arrow; device icons carry the picture url.
     */
    private String url;
    /**
     * Only meaningful for TYPE_LOCAL; device and arrow icons are built with 0.
     */
    private int localResId;
    private boolean isRemoved;

    /**
     * Leaves every field at its default: type null, not removed.
     */
    public SceneIcon() {
    }

    public SceneIcon(String type, String url, int localResId, boolean isRemoved) {
        this.type = type;
        this.url = url;
        this.localResId = localResId;
        this.isRemoved = isRemoved;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getLocalResId() {
        return localResId;
    }

    public boolean getIsRemoved() {
        return isRemoved;
    }
}
