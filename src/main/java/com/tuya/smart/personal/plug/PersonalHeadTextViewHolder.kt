/*
 * Shows the avatar of a PersonalHeadTextBean beside the base text content. The constructor finds
 * the avatar view and tints the arrow drawable once. update runs the base binding first, then
 * replaces the avatar on every call, either with the default drawable or with a new Fresco
 * controller.
 */
package com.tuya.smart.personal.plug

import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.personal.R
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.tuya.smart.uispecs.component.util.TextViewDrawableShader

class PersonalHeadTextViewHolder(itemView: View) : AbsTextViewHolder<PersonalHeadTextBean>(itemView) {
    private val headViewIcon: SimpleDraweeView =
        itemView.findViewById(R.id.iv_head_icon) as SimpleDraweeView

    init {
        // The arrow drawable takes the third of four slots and is tinted with TyTheme.B6().n6.
        val moreArrowView = itemView.findViewById(R.id.iv_arrow) as TextView
        TextViewDrawableShader.setDrawable(moreArrowView, arrayOf(null,
            null,
            ContextCompat.getDrawable(itemView.context, R.drawable.baselist_text_more),null),
            ColorStateList.valueOf(TyTheme.B6().n6))
    }

    override fun update(dataBean: PersonalHeadTextBean) {
        super.update(dataBean)
        // Null and empty URLs both fall back to personal_user_icon_default.
        if (TextUtils.isEmpty(dataBean.headUrl)) {
            headViewIcon.setActualImageResource(R.drawable.personal_user_icon_default)
        } else {
            val uri: Uri = Uri.parse(dataBean.headUrl)
            val controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build()
            headViewIcon.setController(controller)
        }
    }
}
