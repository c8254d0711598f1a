/*
 * Drops clicks that come within the interval of the last accepted one, whose time is kept in the
 * view's long tag; each accepted click asks the fragment to check permissions and scan.
 */
package com.valvotra.plus.ui.smart

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong

class ThrottledClickListener(
    private val view: View, private val interval: Long, private val fragment: SmartFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // 如果是 Checkable, 就放行
        if (currentTimeMillis - view.getTagLong() > interval || (view is Checkable)) { //保存此次点击的时间，用户下次过滤
            view.setTagLong(currentTimeMillis)
            (view as TextView).let {
                fragment.getPermissions()
            }
        }
    }
}
