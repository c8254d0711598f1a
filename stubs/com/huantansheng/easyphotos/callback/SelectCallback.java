// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): an album picker with
// no album behind it; the answer of an album request.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public void onCancel() {
    }
}
