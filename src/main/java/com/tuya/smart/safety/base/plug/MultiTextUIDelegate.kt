/*
 * Plugs MultiTextBean rows into the list framework. The delegate claims any item that is a
 * MultiTextBean, inflates the click-text-with-description layout and creates a MultiTextViewHolder
 * for each view. It then passes each bound bean to that holder's update, and clicks reach the list
 * through the operator from its Clickable.
 */
package com.tuya.smart.safety.base.plug

import android.content.Context
import android.view.View
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

class MultiTextUIDelegate(mContext: Context) :
    BaseUIDelegate<MultiTextBean, MultiTextViewHolder?>(mContext) {

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is MultiTextBean
    }

    override fun getLayoutResId(): Int {
        return R.layout.baselist_delegate_click_text_desc
    }

    override fun updateViewHolder(viewHolder: MultiTextViewHolder?, dataBean: MultiTextBean) {
        viewHolder?.update(dataBean)
    }

    override fun generateViewHolder(view: View): MultiTextViewHolder? {
        return MultiTextViewHolder(view)
    }

    /**
     * setOnTextItemClickListener and generateOperator both use this one object, which keeps the
     * listener tied to the operator handed out.
     */
    private val mClickAble: IClickAble = Clickable()

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateOperator(): IOperator<*>? {
        return mClickAble.generateOperator()
    }
}
