/*
 * Shows one square video cell, sized from screen width divided by span count, with a thumbnail and
 * an mm:ss duration. The thumbnail is built from a file path on the io executor and handed back to
 * the UI thread. The boundVideoPath field connects each async result to the binding that is
 * current when it arrives. A tap is passed to the VideoPickManager listener only while no images
 * are picked in GalleryPickManager.
 */
package com.tuya.smart.gallery.fragment.holder;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;
import com.tuya.smart.uispecs.component.util.UiThreadUtil;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    private VideoPickManager videoPickManager;
    private SimpleDraweeView sdvVideoCover;
    private TextView tvVideoDuration;
    /**
     * Path of the video this holder was last bound to; it is written in bindData and read on the
     * UI thread to drop stale thumbnails.
     */
    private String boundVideoPath;

    public VideoViewHolder(@NonNull View itemView, int spanCount) {
        super(itemView);
        videoPickManager = VideoPickManager.getInstance();
        sdvVideoCover = itemView.findViewById(R.id.sdv_video_cover);
        tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
        DisplayMetrics metrics = itemView.getResources().getDisplayMetrics();
        int itemMaxSize = metrics.widthPixels / spanCount;
        ViewGroup.LayoutParams layoutParams = sdvVideoCover.getLayoutParams();
        layoutParams.width = layoutParams.height = itemMaxSize;
    }

    public void bindData(GalleryBean galleryBean) {
        Uri videoUri = galleryBean.getVideoUri();
        // Only the path part of the URI is kept, and createVideoThumbnail is given it as a file
        // path.
        Uri fromFile = Uri.parse(videoUri.toString());
        String videoPath = fromFile.getPath();
        // Set before the task starts, so a task from an earlier bind sees the new value: bound to
        // a.mp4, then rebound to b.mp4 before a's thumbnail is ready, a's callback compares
        // "a.mp4" with "b.mp4" and skips it.
        boundVideoPath = videoPath;
        // A null or empty path starts no task, so the cover keeps whatever it showed before.
        if (videoPath != null && !videoPath.isEmpty()) {
            // thumbnail is decoded off the main thread, then shown on the UI thread
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    // The bitmap is shown only if the holder is still bound to the same video
                    // when it arrives.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (videoPath.equals(boundVideoPath)) {
                                sdvVideoCover.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
        // An empty formatted result gives a blank duration text.
        String formatDate = CommonUtil.formatDate(galleryBean.getDuration(), "mm:ss");
        tvVideoDuration.setText(TextUtils.isEmpty(formatDate) ? "" : formatDate);
        sdvVideoCover.setOnClickListener((view) -> {
            int pickerSize = GalleryPickManager.getInstance().getPickerSize();
            // Images and a video are not mixed: while one or more images are picked, a tip is
            // shown and the listener is not called.
            if (pickerSize > 0) {
                ToastUtil.shortToast(view.getContext(), view.getContext().getString(R.string.ty_gallery_choose_tip));
            } else {
                VideoPickManager.VideoPickListener videoPickListener = VideoPickManager.getInstance().getVideoPickListener();
                if (videoPickListener != null) {
                    videoPickListener.onItemClick(galleryBean);
                }
            }

        });

    }
}
