/*
 * Sets up a RecyclerViewManager with three delegates (subtitle rows, button rows and empty gaps)
 * and gives it a subtitle bean, a 20 dp gap and a button bean. After a real measure and layout, it
 * checks that each position was bound by the matching delegate and that the holder hook saw the
 * subtitle row. It also checks that taps on both text rows report that row's own bean to the
 * shared click list.
 */
package com.tuya.smart.uispec

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.manager.RecyclerViewManager
import com.tuya.smart.uispec.list.plug.empty.EmptyBean
import com.tuya.smart.uispec.list.plug.empty.EmptyDelegate
import com.tuya.smart.uispec.list.plug.text.TextBean
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextBean
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextUIDelegate
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The list spec that the panel "more", personal and safety lists are built on: rows by delegate, taps to the listener. */
@RunWith(RobolectricTestRunner::class)
class RecyclerViewManagerTest {

    @Test
    fun eachBeanIsDrawnByItsDelegateAndATapReportsTheRowsBean() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val rv = RecyclerView(activity)
        // Attaching the list to a sized window lets the layout below create and bind view holders.
        activity.setContentView(FrameLayout(activity).apply { addView(rv, 1080, 1920) })
        val clicked = mutableListOf<TextBean>()
        val hooked = mutableListOf<String?>()
        val subTitleRows = SubTitleClickableUIDelegate(activity).apply {
            setOnTextItemClickListener { clicked += it }
            // Called when a subtitle row's holder is bound; it records that bean's tag.
            setHolderViewListener(BaseUIDelegate.HolderViewListener<SubTitleViewHolder, SubTitleClickableBean> { _, bean -> hooked += bean.tag })
        }
        val button = ButtonTextUIDelegate(activity).apply { setOnTextItemClickListener { clicked += it } }
        val manager = RecyclerViewManager()
        // The delegates are passed in this order; each bean type is expected to find its own
        // delegate among them.
        manager.init(rv, listOf<BaseUIDelegate<*, *>>(subTitleRows, button, EmptyDelegate(activity)) as List<BaseUIDelegate<*, *>>, LinearLayoutManager(activity))

        val from = SubTitleClickableBean().apply { text = "Device from"; subTitle = "Alice"; tag = "dev_from"; id = 7 }
        val remove = ButtonTextBean().apply { text = "Remove device"; id = 9 }
        val gap = EmptyBean().apply { heightDp = 20 }
        manager.updateDataNotify(listOf<IUIItemBean>(from, gap, remove))
        // Measure and layout bind positions 0 to 2, so findViewHolderForAdapterPosition can return
        // them.
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)

        val row0 = rv.findViewHolderForAdapterPosition(0) as SubTitleViewHolder
        assertEquals("Alice", row0.subTitle.text.toString())
        assertEquals(listOf<String?>("dev_from"), hooked)
        // The gap's height is 20 dp in pixels, rounded by adding 0.5 before truncating: 20 px at
        // density 1.0, 40 px at 2.0.
        assertEquals((20 * activity.resources.displayMetrics.density + 0.5f).toInt(), rv.findViewHolderForAdapterPosition(1)!!.itemView.layoutParams.height)
        val row2 = rv.findViewHolderForAdapterPosition(2)!!.itemView as TextView
        assertEquals("Remove device", row2.text.toString())

        // Both taps feed the same clicked list, so its order and assertSame identity show which
        // bean each row reported.
        row0.itemView.performClick()
        row2.performClick()
        assertEquals(2, clicked.size)
        assertSame(from, clicked[0])
        assertSame(remove, clicked[1])
    }
}
