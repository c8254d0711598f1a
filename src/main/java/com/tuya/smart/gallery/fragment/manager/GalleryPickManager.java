/*
 * Keeps one app-wide set of picked gallery items, keyed by MediaStore id and held in pick order,
 * together with a most-allowed count and one tap listener. Callers test isPick and enablePickMore,
 * then call pickItem or unPickItem. getPickedItems returns a new list in pick order. The state
 * lives in the static instance until clear is called.
 */
package com.tuya.smart.gallery.fragment.manager;

import com.tuya.smart.gallery.bean.GalleryBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The images picked in the gallery, in pick order, up to a most-allowed count (9 unless set).
 */
public class GalleryPickManager {

    public interface ImagePickListener {
        void onItemClick(GalleryBean galleryBean);
    }

    private static final GalleryPickManager INSTANCE = new GalleryPickManager();

    /**
     * LinkedHashMap keeps insertion order, so items come back in the order they were picked.
     * Picking an id again replaces its bean but keeps its first place.
     */
    private final LinkedHashMap<Long, GalleryBean> mPicked = new LinkedHashMap<>();
    private int mMaxCount = 9;
    private ImagePickListener mImagePickListener;

    public static GalleryPickManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public int getMaxCunt() {
        return mMaxCount;
    }

    public boolean isPick(long id) {
        return mPicked.containsKey(id);
    }

    public void pickItem(long id, GalleryBean bean) {
        // Adds without consulting enablePickMore.
        mPicked.put(id, bean);
    }

    public void unPickItem(long id) {
        mPicked.remove(id);
    }

    public boolean enablePickMore() {
        // With the default 9, this is true at 8 picked and false at 9.
        return mPicked.size() < mMaxCount;
    }

    public int getPickerSize() {
        return mPicked.size();
    }

    public List<GalleryBean> getPickedItems() {
        // A copy, so changes to the returned list leave the picked set as it is.
        return new ArrayList<>(mPicked.values());
    }

    public void clear() {
        mPicked.clear();
    }

    public ImagePickListener getImagePickListener() {
        return mImagePickListener;
    }

    public void setImagePickListener(ImagePickListener listener) {
        mImagePickListener = listener;
    }
}
