/*
 * Shows one square image cell in a grid whose side is the screen width divided by the span count.
 * Pick state is kept in the GalleryPickManager singleton and not in the holder, so every bind
 * reads it again and recycled views show the current item's state. A tap on the picture goes to
 * the manager's image pick listener. A tap on the checkbox toggles the pick, up to the manager's
 * limit, and keeps the mask overlay in step with the checkbox.
 */
package com.tuya.smart.gallery.fragment.holder;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.imageprocess.ImageRotateProcessor;
import com.tuya.smart.uispecs.component.CheckBox;
import com.tuya.smart.utils.ToastUtil;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    private GalleryPickManager mGalleryManager;

    private SimpleDraweeView mImage;

    private CheckBox mCheckBox;

    private View mMask;

    /**
     * Side length in pixels, used both for the view size and as the decode size of the Fresco
     * request.
     */
    private int itemWidth;

    public ImageViewHolder(@NonNull View itemView, int spanCount) {
        super(itemView);
        mGalleryManager = GalleryPickManager.getInstance();
        mImage = (SimpleDraweeView) itemView.findViewById(R.id.image_pic);
        mCheckBox = itemView.findViewById(R.id.img_check);
        mMask = itemView.findViewById(R.id.img_mask);
        DisplayMetrics metrics = itemView.getResources().getDisplayMetrics();
        // Integer division, e.g. 1080 px / 4 spans = 270 px, with any remainder dropped; a span
        // count of 0 would throw ArithmeticException.
        itemWidth = metrics.widthPixels / spanCount;
        ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
        int itemMaxSize = itemWidth;
        // The image and the mask get the same square size, so the mask covers exactly the picture.
        layoutParams.width = layoutParams.height = itemMaxSize;
        ViewGroup.LayoutParams maskViewLayoutParams = mMask.getLayoutParams();
        maskViewLayoutParams.width = maskViewLayoutParams.height = itemMaxSize;
    }

    public void bindData(GalleryBean galleryBean) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(galleryBean.getImgUri())
                .setResizeOptions(new ResizeOptions(itemWidth, itemWidth))
                .setPostprocessor(new ImageRotateProcessor(galleryBean.getImgUri(), galleryBean.getOrientation()))
                .build();

        AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).build();
        mImage.setController(controller);
        // Listeners are set again on every bind, so their lambdas capture the bean now shown and
        // not one from an earlier bind of this recycled holder.
        mImage.setOnClickListener((view) -> {
            if (mGalleryManager.getImagePickListener() != null) {
                mGalleryManager.getImagePickListener().onItemClick(galleryBean);
            }
        });
        // Checkbox and mask are restored from the manager because the holder may still show the
        // state of the item it was last bound to.
        boolean pick = mGalleryManager.isPick(galleryBean.getId());
        mCheckBox.setChecked(pick);
        mMask.setVisibility(pick ? View.VISIBLE : View.GONE);
        mCheckBox.setOnClickListener((view) -> {
            // State is checked again at click time instead of reusing the pick value above, since
            // other cells may have changed the manager since this bind.
            if (mGalleryManager.isPick(galleryBean.getId())) {
                mGalleryManager.unPickItem(galleryBean.getId());
                mCheckBox.setChecked(false);
                mMask.setVisibility(View.GONE);
            } else {
                // When the limit is reached, the tip shows the manager's max count and the cell is
                // set back to unpicked so the view matches the manager.
                if (mGalleryManager.enablePickMore()) {
                    mGalleryManager.pickItem(galleryBean.getId(), galleryBean);
                    mCheckBox.setChecked(true);
                    mMask.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.shortToast(view.getContext(), String.format(view.getContext().getString(R.string.ty_max_pick_tip), mGalleryManager.getMaxCunt()));
                    mCheckBox.setChecked(false);
                    mMask.setVisibility(View.GONE);
                }
            }
        });
    }
}
