/*
 * A RecyclerView adapter that shows a list of ExperienceFeatureItemBean entries. The entry at
 * position 0 is drawn as a header, using its title and subtitle, and every later entry is drawn as
 * a feature row. setDatas replaces the whole list and redraws it. In both layouts the secondary
 * text view is hidden when the item's content is empty.
 */
package com.tuya.smart.login.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public class ExperienceFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list, filled by setDatas. The header is element 0 of this list, not an
     * extra row, so the item count equals the list size.
     */
    private ArrayList<ExperienceFeatureItemBean> features = new ArrayList<>();

    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_FEATURE = 1;

    public ExperienceFeatureAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // The field is initialised and only ever cleared, so this returns 0 only for an empty
        // list.
        return features != null ? features.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes the list directly. For example, with three beans, position 0 binds
        // the header and positions 1 and 2 bind feature rows.
        ExperienceFeatureItemBean item = features.get(position);

        if (holder instanceof ExperienceFeatureHolder) {
            // A null bean leaves the recycled row showing whatever it held before.
            if (item != null) {
                ExperienceFeatureHolder experienceFeatureHolder = (ExperienceFeatureHolder) holder;
                experienceFeatureHolder.mFeatureTitle.setText(item.getTitle());
                // An empty or null content hides the view with GONE rather than leaving a blank
                // line. This is set on every bind because rows are recycled.
                if (!TextUtils.isEmpty(item.getContent())) {
                    experienceFeatureHolder.mFeatureContent.setVisibility(View.VISIBLE);
                    experienceFeatureHolder.mFeatureContent.setText(item.getContent());
                } else {
                    experienceFeatureHolder.mFeatureContent.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof ExperienceHeaderHolder) {
            if (item != null) {
                ExperienceHeaderHolder experienceHeaderHolder = (ExperienceHeaderHolder) holder;
                experienceHeaderHolder.mTitle.setText(item.getTitle());
                if (!TextUtils.isEmpty(item.getContent())) {
                    experienceHeaderHolder.mSubTitle.setVisibility(View.VISIBLE);
                    experienceHeaderHolder.mSubTitle.setText(item.getContent());
                } else {
                    experienceHeaderHolder.mSubTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This matches getItemViewType: type 0 inflates the header layout, and any other value
        // inflates the feature layout.
        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.login_item_experience_head, parent, false);
            return new ExperienceHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.login_item_experience_feature, parent, false);
            return new ExperienceFeatureHolder(view);
        }
    }

    public void setDatas(ArrayList<ExperienceFeatureItemBean> bean) {
        // The beans are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setDatas is called again. A null argument simply empties the adapter.
        features.clear();
        if (bean != null) {
            features.addAll(bean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a header, whatever the data holds.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        }

        return VIEW_TYPE_FEATURE;
    }

    class ExperienceFeatureHolder extends RecyclerView.ViewHolder {
        private TextView mFeatureTitle;
        private TextView mFeatureContent;

        public ExperienceFeatureHolder(View itemView) {
            super(itemView);
            mFeatureTitle = itemView.findViewById(R.id.tv_feature_title);
            mFeatureContent = itemView.findViewById(R.id.tv_feature_content);
        }
    }

    public class ExperienceHeaderHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mSubTitle;

        public ExperienceHeaderHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_experience_title);
            mSubTitle = itemView.findViewById(R.id.tv_experience_subtitle);
        }
    }
}
