/*
 * Binds a MultiTextBean to a row with a title, an optional description and a right-side subtitle.
 * The holder finds its three views once and gives the subtitle a tinted right arrow. Each update
 * then picks a style from descInfo. With no description the subtitle becomes centered text in the
 * theme color over a shape background; otherwise it returns to the arrow style with a description
 * line shown.
 */
package com.tuya.smart.safety.base.plug

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tuya.smart.personal.R
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.tuya.smart.uispecs.component.util.TextViewDrawableShader

/**
 * 定义自己的 ViewHolder 并继承于 AbsTextViewHolder
 */
class MultiTextViewHolder(itemView: View) : AbsTextViewHolder<MultiTextBean>(itemView) {

    /**
     * These are nullable, so every use below goes through a safe call and a missing view is simply
     * skipped.
     */
    private var title : TextView?
    private var descTitle : TextView?
    val subTitle : TextView?
    init {
        title = itemView.findViewById(R.id.tv_title_delegate)
        descTitle = itemView.findViewById(R.id.tv_descinfo_delegate)
        subTitle = itemView.findViewById(R.id.iv_right_arrow)

        TextViewDrawableShader.setDrawable(
            subTitle,
            arrayOf<Drawable?>(
                null,
                null,
                ContextCompat.getDrawable(itemView.context, R.drawable.baselist_text_more),
                null
            ),
            ColorStateList.valueOf(TyTheme.B6().n6)
        )
    }
    override fun update(dataBean: MultiTextBean) {
        super.update(dataBean)

        title?.text = dataBean.text
        descTitle?.text = dataBean.descInfo
        subTitle?.text = dataBean.subTitle

        // A null or empty descInfo, such as "", takes this branch. Both branches set the
        // subtitle's background, text size, color and drawable, so a recycled holder doesn't keep
        // these from the previous row.
        if (dataBean.descInfo.isNullOrEmpty()) {

            descTitle?.visibility = View.GONE
            title?.gravity = Gravity.CENTER_VERTICAL
            // Removes the arrow set in init so the shape background stands alone.
            subTitle?.setCompoundDrawables(null, null, null, null)
            subTitle?.background = ContextCompat.getDrawable(itemView.context, R.drawable.personal_shape_multitext)

            subTitle?.gravity = Gravity.CENTER
            // getDimension returns pixels, which is why the unit passed is COMPLEX_UNIT_PX.
            subTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.ts_13))
            subTitle?.setTextColor(ContextCompat.getColor(itemView.context, R.color.ty_theme_color_m1))
        } else {
            descTitle?.visibility = View.VISIBLE
            subTitle?.background = null
            subTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.ts_14))
            subTitle?.setTextColor(ContextCompat.getColor(itemView.context, R.color.themed_list_item_subtitle_color))
            // Puts the tinted arrow back, since an earlier bind with no description may have
            // cleared it on this recycled view.
            TextViewDrawableShader.setDrawable(
                subTitle,
                arrayOf<Drawable?>(
                    null,
                    null,
                    ContextCompat.getDrawable(itemView.context, R.drawable.baselist_text_more),
                    null
                ),
                ColorStateList.valueOf(TyTheme.B6().n6)
            )
        }
    }
}
