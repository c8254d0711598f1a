/*
 * Holds the title and subtitle views of a subtitle row, each found once by id. update shows the
 * bean's text and subtitle after the base holder runs.
 */
package com.tuya.smart.uispec.list.plug.text.subtitle;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.tuya.smart.base.R;

public class SubTitleViewHolder extends AbsTextViewHolder<SubTitleClickableBean> {
    private final TextView title;
    private final TextView subTitle;

    public SubTitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.uispec_tv_title);
        // The layout must contain this id, or subTitle is null and update throws.
        subTitle = itemView.findViewById(R.id.uispec_tv_subtitle);
    }

    /** The right-hand value view (it carries the arrow as its end drawable). */
    public TextView getSubTitle() {
        return subTitle;
    }

    @Override
    public void update(SubTitleClickableBean bean) {
        super.update(bean);
        title.setText(bean.getText());
        // A null subtitle leaves the right-hand view empty, because TextView shows null as empty
        // text.
        subTitle.setText(bean.getSubTitle());
    }
}
