/*
 * Feeds a RecyclerView from a list of GrideData in which view type 0 is a section title and any
 * other type is a content row built from a CategoryLevelThirdBean. getItemViewType reads the type
 * from the data. onCreateViewHolder and onBindViewHolder both branch on that same value, so the
 * holder cast in binding matches the holder created. A click on a content row adds a tracking tag
 * to the view and passes the bean to the click callback, together with a flag and an identifier:
 * the product id, or the category when no product id is set.
 */
package com.tuya.smart.activator.device.list.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.kit.bean.GrideData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivatorAllHandRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as passed in, so getItemCount and binding read the caller's list directly.
     */
    private List<GrideData> grideDataList;
    private Context mContext;
    private IHandClickCallBack iHandClickCallBack;

    public ActivatorAllHandRightAdapter(Context context, List<GrideData> devices, IHandClickCallBack iHandClickCallBack) {
        this.mContext = context;
        this.grideDataList = devices;
        this.iHandClickCallBack = iHandClickCallBack;
    }

    /**
     * Adds a tracking tag only when the bean has at least one link mode type. Otherwise the view
     * keeps whatever tag it already had under that key.
     */
    private void fillingPoint(View view, CategoryLevelThirdBean levelThirdBean) {
        if (levelThirdBean.getLinkModeTypes() == null || levelThirdBean.getLinkModeTypes().isEmpty()) {
            return;
        }
        Map map = new HashMap();
        map.put("category", levelThirdBean.getCategory());
        view.setTag(R.id.network_config_track_business, map);
    }

    @Override
    public int getItemCount() {
        return grideDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Drives both holder creation and the cast in onBindViewHolder.
        return grideDataList.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        GrideData gridDataBean = grideDataList.get(position);

        // Must agree with the viewType == 0 check in onCreateViewHolder, or the cast below would
        // fail.
        if (gridDataBean.getViewType() == 0) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.config_right_item_type_name.setText(gridDataBean.getTitle());

        } else {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            final CategoryLevelThirdBean level3Bean = gridDataBean.getCategoryLevelThirdBean();
            // With a null bean, no text or image is set, so a recycled holder shows the previous
            // row's content.
            if (level3Bean != null) {
                contentViewHolder.config_right_item_tv.setText(level3Bean.getName());
                if (!TextUtils.isEmpty(level3Bean.getActivatorDes())) {
                    // Wraps the description in parentheses, e.g. "quick mode" becomes "(quick
                    // mode)".
                    contentViewHolder.config_right_item_category.setText("(" + level3Bean.getActivatorDes() + ")");
                } else {
                    // Cleared explicitly so a recycled row does not keep the previous row's
                    // description.
                    contentViewHolder.config_right_item_category.setText("");
                }

                if (!TextUtils.isEmpty(level3Bean.getIcon())) {
                    Uri uri = Uri.parse(level3Bean.getIcon());
                    contentViewHolder.config_right_item_img.setImageURI(uri);
                } else {
                    // Sets an empty URI in place of the previous row's icon when this bean has
                    // none.
                    contentViewHolder.config_right_item_img.setImageURI(Uri.parse(""));
                }
            }
            holder.itemView.setContentDescription(mContext.getString(R.string.auto_test_catalog_mode2_list));
            // A new listener is attached on every bind, replacing the one from the row's earlier
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (level3Bean != null) {
                        fillingPoint(holder.itemView, level3Bean);
                        String pid = level3Bean.getPid();
                        // Fall back to the category when there is no product id
                        boolean isShow = true;
                        // Example: pid "" with category "light" gives isShow false, and the
                        // callback receives "light" with flag 0.
                        if (TextUtils.isEmpty(pid)) {
                            isShow = false;
                            pid = level3Bean.getCategory();
                        }
                        // If both the pid and the category are empty, the click does nothing.
                        if (TextUtils.isEmpty(pid)) {
                            return;
                        }
                        // Flag 1 means a real product id is passed; 0 means the category was used
                        // in its place.
                        iHandClickCallBack.rightClick(level3Bean, isShow ? 1 : 0, pid);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_hand_right, null));
        } else {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_item_hand_right, null));
        }

    }

    /**
     * Holds the name, description and icon views of a content row.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView config_right_item_tv;
        private ImageView config_right_item_img;
        private TextView config_right_item_category;

        public ContentViewHolder(View view) {
            super(view);
            config_right_item_img = view.findViewById(R.id.config_right_item_img);
            config_right_item_tv = view.findViewById(R.id.tv_config_right_item);
            config_right_item_category = view.findViewById(R.id.tv_config_right_item_category);
        }
    }

    /**
     * Holds the single text view of a section title row.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView config_right_item_type_name;

        public TitleViewHolder(View view) {
            super(view);
            config_right_item_type_name = view.findViewById(R.id.tv_config_type_name_text);
        }
    }


}
