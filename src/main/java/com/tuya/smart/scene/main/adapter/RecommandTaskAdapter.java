package com.tuya.smart.scene.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.biz.api.R;

/**
 * The row and the listener shared by the recommended-scene condition and task lists
 * (layout scene_item_recommand).
 */
public class RecommandTaskAdapter {

    /** Asked to open the shop page of a product the user does not own yet. */
    public interface RecommandListener {
        /**
         * Receives only the product id; the listener decides how the shop page opens.
         */
        void onBuyDevice(String productId);
    }

    /**
     * Looks up its views once. Each id must exist in the row layout, or that field stays null.
     */
    public static class RecommandViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdvDevice;
        public TextView tvTitle;
        public TextView tvSubtitle;
        public ImageView sdv_cart;

        public RecommandViewHolder(@NonNull View itemView) {
            super(itemView);
            sdvDevice = itemView.findViewById(R.id.sdv_device);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            sdv_cart = itemView.findViewById(R.id.sdv_cart);
        }
    }
}
