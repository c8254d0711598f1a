/*
 * Shows one album row: its name, its item count and a cover picture. Image albums get their cover
 * from a Fresco request that is decoded small and rotated by the album's orientation. Video albums
 * get their cover from the video's first frame, which MediaMetadataRetriever decodes right away on
 * the thread that calls bindData. Any other media type leaves the cover as it was.
 */
package com.tuya.smart.gallery.fragment.holder;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.AlbumBean;
import com.tuya.smart.gallery.imageprocess.ImageRotateProcessor;

public class AlbumItemHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView mCoverImage;

    private TextView mCoverNameTv;

    private TextView mAlbumCountTv;

    public AlbumItemHolder(@NonNull View itemView) {
        super(itemView);
        mCoverImage = itemView.findViewById(R.id.album_cover_image);
        mCoverNameTv = itemView.findViewById(R.id.album_name);
        mAlbumCountTv = itemView.findViewById(R.id.album_media_count);
    }

    public void bindData(AlbumBean albumBean) {
        if (albumBean != null) {
            mCoverNameTv.setText(albumBean.getBucketDisplayName());
            mAlbumCountTv.setText(albumBean.getCount());
            if (albumBean.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                // The 40 dp cover size is converted to pixels for this screen, e.g. 40 × 3.0
                // density = 120 px, so Fresco decodes a 120×120 bitmap instead of the full image.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mCoverImage.getResources().getDisplayMetrics());
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(albumBean.getImgUri())
                        .setResizeOptions(new ResizeOptions(px, px))
                        .setPostprocessor(new ImageRotateProcessor(albumBean.getImgUri(), albumBean.getOrientation()))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                        .build();
                mCoverImage.setController(controller);
            } else if (albumBean.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(mCoverImage.getContext(), albumBean.getVideoUri());
                    // Time 0 asks for a frame at the very start of the video; the call blocks
                    // until the frame is decoded.
                    Bitmap frameAtTime = media.getFrameAtTime(0);
                    mCoverImage.setImageBitmap(frameAtTime);
                } finally {
                    try {
                        media.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
