// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): an album picker with
// no album behind it. start() answers at once: with the photos a test handed to
// EasyPhotos.setPendingResult(...), or onCancel() when there are none (no album on this host).
package com.huantansheng.easyphotos.builder;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class AlbumBuilder {
    private final boolean showCamera;
    private final ImageEngine imageEngine;
    private String fileProviderAuthority;
    private boolean showGif;
    private boolean puzzleMenu = true;
    private int count = 1;
    private final ArrayList<Photo> selectedPhotos = new ArrayList<>();

    public AlbumBuilder(boolean showCamera, ImageEngine imageEngine) {
        this.showCamera = showCamera;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setGif(boolean showGif) {
        this.showGif = showGif;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
        this.puzzleMenu = puzzleMenu;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setSelectedPhotos(List<Photo> photos) {
        selectedPhotos.clear();
        if (photos != null) {
            selectedPhotos.addAll(photos);
        }
        return this;
    }

    public void start(SelectCallback callback) {
        List<Photo> picked = EasyPhotos.takePendingResult();
        if (callback == null) {
            return;
        }
        if (picked == null || picked.isEmpty()) {
            callback.onCancel();
            return;
        }
        ArrayList<Photo> result = new ArrayList<>(selectedPhotos);
        for (Photo photo : picked) {
            // Photos given to setSelectedPhotos come first and count toward the limit, and a
            // picked photo equal to one of them (same path, any case) is skipped; EasyPhotos
            // applies the count in its album screen as the user taps.
            if (result.size() >= count) {
                break;
            }
            if (!result.contains(photo)) {
                result.add(photo);
            }
        }
        // isOriginal is always false here, since the stub offers no choice of original size.
        callback.onResult(result, false);
    }
}
