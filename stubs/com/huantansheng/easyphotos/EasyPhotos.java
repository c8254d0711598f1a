// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): an album picker with
// no album behind it (this host has no gallery). Tests hand in what the user "picked" with
// setPendingResult; the next album request returns it.
package com.huantansheng.easyphotos;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public final class EasyPhotos {

    private static List<Photo> pendingResult;

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(isShowCamera, imageEngine);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(isShowCamera, imageEngine);
    }

    /** The photos the next album request returns (a test stands in for the user). */
    public static synchronized void setPendingResult(List<Photo> photos) {
        pendingResult = photos == null ? null : new ArrayList<>(photos);
    }

    public static synchronized List<Photo> takePendingResult() {
        List<Photo> result = pendingResult;
        pendingResult = null;
        return result;
    }
}
