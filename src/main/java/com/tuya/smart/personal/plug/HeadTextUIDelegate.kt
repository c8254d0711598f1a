/*
 * Binds HeadTextBean items to the personal_item_head layout. isUIItemBeanYouT accepts only
 * HeadTextBean instances. generateViewHolder wraps each inflated view in a HeadTextViewHolder, and
 * updateViewHolder hands the bean to that holder's update. Click handling goes through one
 * Clickable, which supplies the operator and also takes the item click listener.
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

class HeadTextUIDelegate(mContext: Context) :
    BaseUIDelegate<HeadTextBean, HeadTextViewHolder>(mContext) {

    /**
     * One instance backs both generateOperator and setOnTextItemClickListener, so both calls act
     * on the same object.
     */
    private val mClickAble: IClickAble = Clickable()
    override fun generateOperator(): IOperator<*>? {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.personal_item_head
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is HeadTextBean
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): HeadTextViewHolder? {
        return HeadTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: HeadTextViewHolder, dataBean: HeadTextBean) {
        with(viewHolder) {
            update(dataBean)
        }
    }

}
