/*
 * Shows a series of guide overlay views one at a time, ordered by Priority, and moves on when the
 * user clicks the current one. Builder collects unique PriorityGuideView entries, registers the
 * layer's click listener on each and sorts them into the list. join appends a view to a layer that
 * already exists, without re-sorting. start resets index to 0 and calls next, which skips views
 * that Helper reports as already shown. The stopped flag is shared by next, the click listener and
 * stop, and once set it blocks any advance until start runs again.
 */
package com.tuya.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.tuya.smart.android.common.utils.L

class GuideMaskLayer : GuideMaskController {
    private var list = mutableListOf<PriorityGuideView>()
    private var index = 0

    var stopped = false

    private val count: Int
        get() = list.size

    /**
     * Example: with 3 entries, index 1 gives 2 < 3, so true; index 2 gives 3 < 3, so false.
     */
    private val hasNextPage: Boolean
        get() = index + 1 < count && list.isNotEmpty()

    private val onMaskDismissListener = object : GuideView.OnPositiveClickCallback {
        override fun onGuideViewClicked(clickedView: View) {
            L.d(TAG, "onMaskDismissListener#onGuideViewClicked")
            if (stopped) {
                return
            }

            // On the last page a click does nothing here and stopped stays false.
            if (hasNextPage) {
                index += 1
                next()
            }
        }
    }

    class Builder {
        /**
         * Duplicates are found with PriorityGuideView.equals, which only compares hash codes.
         */
        private val priorityGuideViewSet: HashSet<PriorityGuideView> = hashSetOf()

        fun addGuideView(priority: Priority, maskView: GuideView): Builder {
            val pv = PriorityGuideView(priority, maskView)
            if (!priorityGuideViewSet.contains(pv)) {
                priorityGuideViewSet.add(pv)
            } else {
                L.w(TAG, "$pv is already in set.")
            }
            return this
        }

        fun build(): GuideMaskLayer {
            val layer = GuideMaskLayer()
            for (pv in priorityGuideViewSet) {
                pv.maskView.addOnPositiveClickCallback(layer.onMaskDismissListener)
            }
            // sorted uses compareTo, so entries run in ascending order(), from ENERGY(0) to
            // ADD_DEVICE_OR_SCENE(3); entries with equal order keep the HashSet's iteration order.
            layer.list = priorityGuideViewSet.sorted().toMutableList()
            return layer
        }
    }

    private fun next() {
        if (this.stopped) {
            return
        }

        val ref = list

        L.v(TAG, "Next, current index: $index, count: $count, list: $ref, GuideMaskLayer: $this")
        if (ref.isNotEmpty() && index < count) {
            val maskView = ref[index].maskView
            val context = maskView.context

            // The layer stays on this index after show until a click on the view advances it.
            if (!Helper.hasShown(context, maskView.targetView)) {
                maskView.show(this)
                return
            }

            L.d(TAG, "${maskView.targetView.tag}'s guideView already shown, automatically switch to show the next mask page.")

            // Each view that was already shown costs one recursive call before a view that has not
            // been shown is reached.
            if (this.hasNextPage) {
                index += 1
                next()
                return
            }
        }

        // Reached when the list is empty, the index is out of range, or the last entry was already
        // shown.
        this.stopped = true
        L.w(TAG, "No corresponding guideView to show with latest index:{$index}, loop end.")
    }

    override fun start() {
        index = 0
        if (0 == count) {
            this.stopped = true
        } else {
            this.stopped = false
            this.next()
        }
    }

    override fun stop() {
        val ref = list

        L.v(TAG, "Stop, current index: $index, count: $count, list: $ref, GuideMaskLayer: $this")
        this.stopped = true
        // Only the current entry is hidden; the index is kept, so calling stop again hides the
        // same entry.
        if (ref.isNotEmpty() && index < count) {
            ref[index].maskView.hide()
        }
    }

    override fun join(priority: Priority, maskView: GuideView): GuideMaskLayer {
        L.v(TAG, "Method:{join} is invoke.")
        val pv = PriorityGuideView(priority, maskView)
        // Because entries are appended at the end, a joined view shows after all current entries
        // whatever its priority.
        if (list.contains(pv)) {
            L.w(TAG, "$pv is already in list: $list, which anchor id is ${pv.maskView.targetView.id}")
        } else {
            pv.maskView.addOnPositiveClickCallback(onMaskDismissListener)

            list.add(pv)
            L.d(TAG, "Transfer $pv into showing mask layer{ $this }'s list.")
        }
        return this
    }

    /**
     * Wrapper的Wrapper
     *
     * @property priority 优先级
     * @property maskView 用以显示引导的View
     */
    data class PriorityGuideView(val priority: Priority, val maskView: GuideView) :
            Comparable<PriorityGuideView> {
        /**
         * Equal whenever the hash codes match, so two entries with the same priority and target
         * view count as one even if their GuideView instances differ.
         */
        override fun equals(other: Any?): Boolean {
            L.d(TAG, "PriorityGuideView equals invoke.")
            if (null != other) {
                if (hashCode() == other.hashCode()) {
                    return true
                }
            }
            return false
        }

        override fun hashCode(): Int {
            L.d(TAG, "PriorityGuideView hashCode invoke.")
            return priority.hashCode() + maskView.targetView.hashCode()
        }

        /**
         * Compares only order(), so entries with the same priority compare as 0 even for different
         * targets.
         */
        override fun compareTo(other: PriorityGuideView): Int {
            L.d(TAG, "PriorityGuideView compareTo invoke.")
            return priority.order().compareTo(other.priority.order())
        }
    }

    companion object {
        private val TAG = GuideMaskLayer::class.java.simpleName

        /**
         * ctx must be an Activity, or the cast fails. If several GuideView children carry a
         * GuideMaskLayer tag, the last one found is returned.
         */
        fun isShowingGuideMaskLayer(ctx: Context): GuideMaskLayer? {
            val window = (ctx as Activity).window
            val decorView = window.decorView as? FrameLayout
            var maskLayer: GuideMaskLayer? = null
            decorView?.let { nonNullDecorView ->
                for (index in 0 until nonNullDecorView.childCount) {
                    val child = nonNullDecorView.getChildAt(index)
                    if (child is GuideView) {
                        val maskView = child
                        if (null != maskView.tag && maskView.tag is GuideMaskLayer) {
                            maskLayer = maskView.tag as GuideMaskLayer
                            L.i(TAG, "Find showing guide mask layer: $maskLayer in index: $index .")
                        }
                    }
                }
            }
            return maskLayer
        }
    }
}
