/*
 * Fills a header row from a HeadTextBean with an avatar, a nickname, a username and a red dot
 * driven by isTemporary. The constructor looks up the views once and tints the arrow drawable.
 * update runs the base text binding first, then rewrites each of its own views from the bean, so
 * nothing from an earlier bean is left behind.
 */
package com.tuya.smart.personal.plug

import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.personal.R
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.tuya.smart.uispecs.component.util.TextViewDrawableShader

class HeadTextViewHolder(itemView: View) : AbsTextViewHolder<HeadTextBean>(itemView) {
    private val haedViewIcon: SimpleDraweeView =
        itemView.findViewById(R.id.iv_head_photo) as SimpleDraweeView
    private val nickName: TextView = itemView.findViewById(R.id.tv_nickname) as TextView
    private val userName: TextView = itemView.findViewById(R.id.tv_username) as TextView
    private val redDotView: ImageView = itemView.findViewById(R.id.iv_tem_rad_dot) as ImageView

    /**
     * Puts the more-arrow drawable in the third slot of the four-element drawable array and tints
     * it with the theme colour TyTheme.B6().n6.
     */
    init {
        val moreArrowView = itemView.findViewById(R.id.iv_right_arrow) as TextView
        TextViewDrawableShader.setDrawable(moreArrowView, arrayOf(null,
            null,
            ContextCompat.getDrawable(itemView.context, R.drawable.baselist_text_more),null),
            ColorStateList.valueOf(TyTheme.B6().n6))
    }

    override fun update(dataBean: HeadTextBean) {
        super.update(dataBean)
        // A null or empty headUrl shows the bundled default avatar. Any other string is parsed and
        // loaded by Fresco, with animated images set to autoplay.
        if (TextUtils.isEmpty(dataBean.headUrl)) {
            haedViewIcon.setActualImageResource(R.drawable.personal_user_icon_default)
        } else {
            val uri: Uri = Uri.parse(dataBean.headUrl)
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()
            haedViewIcon.setController(controller)
        }

        nickName.text = dataBean.nickName ?: ""
        userName.text = dataBean.userName ?: ""
        // Both branches set the visibility, so each update fully decides the dot. GONE also
        // removes the dot's space from the layout.
        if (dataBean.isTemporary) {
            redDotView.visibility = View.VISIBLE
        } else {
            redDotView.visibility = View.GONE
        }
    }
}
