/*
 * Binds PersonalHeadTextBean items to the personal_item_info_head layout. isUIItemBeanYouT accepts
 * only PersonalHeadTextBean. generateViewHolder wraps each inflated view in a
 * PersonalHeadTextViewHolder, and updateViewHolder passes the bean straight to that holder's
 * update. Unlike HeadTextUIDelegate, its operator and holder overrides return non-null types.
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

class PersonalHeadTextUIDelegate(mContext: Context) :
    BaseUIDelegate<PersonalHeadTextBean, PersonalHeadTextViewHolder>(mContext) {

    /**
     * The operator from generateOperator and the listener from setOnTextItemClickListener both go
     * through this one Clickable.
     */
    private val mClickAble: IClickAble = Clickable()
    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.personal_item_info_head
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is PersonalHeadTextBean
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): PersonalHeadTextViewHolder {
        return PersonalHeadTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: PersonalHeadTextViewHolder, dataBean: PersonalHeadTextBean) {
        viewHolder.update(dataBean)
    }
}
