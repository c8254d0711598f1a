/*
 * Finds every view of the health-data screen when the binding is constructed, storing each in a
 * property named after its id. Both inflate overloads inflate the layout without attaching it, add
 * the root to the parent when asked, and pass the root to bind. bind only calls the private
 * constructor, so all the lookups happen inside it. One missing id stops construction with a
 * NullPointerException that names it.
 */
package com.valvotra.plus.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.PieChart
import com.valvotra.plus.R

/**
 * View binding of activity_excutive_healthy (办公健康数据): the layout has no binding class in the
 * tree, so this one looks its views up by their ids (the ids are the field names).
 */
class ActivityExcutiveHealthyBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The property initializers run top to bottom as the object is built, so the first absent id
     * in this list, starting with toolbar, is the one reported.
     */
    val toolbar: Toolbar = find(R.id.toolbar)
    val pieChart: PieChart = find(R.id.pieChart)
    val clSelectDate: ConstraintLayout = find(R.id.clSelectDate)
    val clSitData: ConstraintLayout = find(R.id.clSitData)
    val clSitNoData: ConstraintLayout = find(R.id.clSitNoData)
    val clTotalData: ConstraintLayout = find(R.id.clTotalData)
    val clTotalNoData: ConstraintLayout = find(R.id.clTotalNoData)
    val clHealthyContainer: ConstraintLayout = find(R.id.clHealthyContainer)
    val vSitProgress: View = find(R.id.vSitProgress)
    val vSuggestProgress: View = find(R.id.vSuggestProgress)
    val vHealthyGuide: View = find(R.id.vHealthyGuide)
    val tvDate: TextView = find(R.id.tvDate)
    val tvSevenDayTotal: TextView = find(R.id.tvSevenDayTotal)
    val tvSittingManage: TextView = find(R.id.tvSittingManage)
    val tvSitAdvice: TextView = find(R.id.tvSitAdvice)
    val tvSitExceedTip: TextView = find(R.id.tvSitExceedTip)
    val tvSitTrueOne: TextView = find(R.id.tvSitTrueOne)
    val tvSitHour: TextView = find(R.id.tvSitHour)
    val tvSitHourUnit: TextView = find(R.id.tvSitHourUnit)
    val tvSitMinute: TextView = find(R.id.tvSitMinute)
    val tvSitMinuteUnit: TextView = find(R.id.tvSitMinuteUnit)
    val tvSitLongestHour: TextView = find(R.id.tvSitLongestHour)
    val tvSitLongestHourUnit: TextView = find(R.id.tvSitLongestHourUnit)
    val tvSitLongestMinute: TextView = find(R.id.tvSitLongestMinute)
    val tvSitLongestMinuteUnit: TextView = find(R.id.tvSitLongestMinuteUnit)
    val tvStandCount: TextView = find(R.id.tvStandCount)
    val tvStandKcal: TextView = find(R.id.tvStandKcal)
    val tvStandTop: TextView = find(R.id.tvStandTop)
    val tvStandAvgHour: TextView = find(R.id.tvStandAvgHour)
    val tvStandAvgHourUnit: TextView = find(R.id.tvStandAvgHourUnit)
    val tvStandAvgMinute: TextView = find(R.id.tvStandAvgMinute)
    val tvStandAvgMinuteUnit: TextView = find(R.id.tvStandAvgMinuteUnit)
    val tvStandLongestHour: TextView = find(R.id.tvStandLongestHour)
    val tvStandLongestHourUnit: TextView = find(R.id.tvStandLongestHourUnit)
    val tvStandLongestMinute: TextView = find(R.id.tvStandLongestMinute)
    val tvStandLongestMinuteUnit: TextView = find(R.id.tvStandLongestMinuteUnit)
    val tvTotalHour: TextView = find(R.id.tvTotalHour)
    val tvTotalHourUnit: TextView = find(R.id.tvTotalHourUnit)
    val tvTotalMinute: TextView = find(R.id.tvTotalMinute)
    val tvTotalMinuteUnit: TextView = find(R.id.tvTotalMinuteUnit)

    /**
     * The root is kept as a plain View, so unlike the Java bindings no class is required of the
     * layout's root.
     */
    override fun getRoot(): View = rootView

    /**
     * T is taken from the declared type of each property. A view of a different class fails the
     * cast at the point where that property is assigned, and a null result throws with the id's
     * full resource name.
     */
    private fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityExcutiveHealthyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityExcutiveHealthyBinding {
            // Passing false makes inflate return the layout's root rather than the parent;
            // attaching is done separately below.
            val root = inflater.inflate(R.layout.activity_excutive_healthy, parent, false)
            if (attachToParent) {
                // With attachToParent true and a null parent, nothing is added and no exception is
                // thrown.
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityExcutiveHealthyBinding = ActivityExcutiveHealthyBinding(rootView)
    }
}
