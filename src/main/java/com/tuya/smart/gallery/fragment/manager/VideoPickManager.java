/*
 * Holds, in one app-wide instance, the single listener that receives a tapped gallery video.
 * Setting a listener replaces the previous one, and the getter returns null until one is set.
 */
package com.tuya.smart.gallery.fragment.manager;

import com.tuya.smart.gallery.bean.GalleryBean;

/**
 * Where a tapped video of the gallery goes.
 */
public class VideoPickManager {

    public interface VideoPickListener {
        void onItemClick(GalleryBean galleryBean);
    }

    private static final VideoPickManager INSTANCE = new VideoPickManager();

    private VideoPickListener mVideoPickListener;

    public static VideoPickManager getInstance() {
        return INSTANCE;
    }

    public VideoPickListener getVideoPickListener() {
        return mVideoPickListener;
    }

    public void setVideoPickListener(VideoPickListener listener) {
        mVideoPickListener = listener;
    }
}
