/*
 * Renders ThirdVoiceServiceBean rows in one of three layouts, picked by how many services the bean
 * lists. isUIItemBeanYouT stores that choice in mType, and both getLayoutResId and
 * generateViewHolder read it. The type check for the matching bean must therefore come before the
 * layout and holder are created.
 */
package com.tuya.smart.personal.plug

import android.content.Context
import android.view.View
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

class ThirdVoiceServiceUIDelegate(mContext: Context) :
    BaseUIDelegate<ThirdVoiceServiceBean, ThirdVoiceServiceViewHolder>(mContext) {

    /**
     * Starts at -1 and becomes 1, 2 or 3 once a bean with services is checked. The delegate has a
     * single field, so the most recently checked bean decides.
     */
    private var mType = -1

    private val mClickAble: IClickAble = Clickable()

    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        // Only 1 and 3 have their own layouts. Both 2 and -1 use the default layout.
        return when (mType) {
            1 -> R.layout.personal_item_head_voice_service_only_one
            3 -> R.layout.personal_item_head_voice_service_three_more
            else -> R.layout.personal_item_head_voice_service
        }
    }

    // Also picks the layout variant from the number of services in the bean.
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        val isThirdVoice = bean is ThirdVoiceServiceBean
        if (isThirdVoice) {
            // list must be non-null here, or !! throws. Size 0 returns early and keeps the
            // previous mType. Size 5 gives 3, and size 2 gives 2.
            val size = (bean as ThirdVoiceServiceBean).list!!.size
            if (size == 0) return isThirdVoice
            when {
                size >= 3 -> {
                    mType = 3
                }
                size == 2 || size == 1 -> {
                    mType = size
                }
                else -> {
                }
            }
        }
        return isThirdVoice
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View?): ThirdVoiceServiceViewHolder {
        // mType is passed along so the holder matches the layout inflated for the same value.
        return ThirdVoiceServiceViewHolder(view!!, mType)
    }

    override fun updateViewHolder(viewHolder: ThirdVoiceServiceViewHolder?, dataBean: ThirdVoiceServiceBean?) {
        viewHolder?.update(dataBean!!)
    }
}
