/*
 * Shows a guide overlay over an activity: a dimmed full-window mask with a transparent hole over a
 * target view, plus an arrow image and an optional custom view below it. Builder collects options,
 * and build() copies them into a GuideView and wires click handling. show() registers layout
 * listeners on the target and attaches the overlay to the decor view. The first global layout in
 * which the target has a nonzero size computes the hole's centre and radius and creates the
 * children; onDraw paints only after that. Later target moves are recorded by
 * TargetViewLayoutChangeListener and applied to the arrow on the next global layout; hide() undoes
 * show().
 */
package com.tuya.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.api.R
import com.tuya.smart.utils.DensityUtil

import kotlin.math.min
import kotlin.math.sqrt

/**
 * The constructor context is cast to Activity in show() and hide(), so it must be one; the
 * shown-once record is only written when it is an AppCompatActivity.
 */
class GuideView(private val ctx: Context, val targetView: View) : RelativeLayout(ctx), ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        private val TAG = GuideView::class.java.simpleName
    }
    /**
     * Optional view added under the arrow in createArrowAndCustomView; it must not already have a
     * parent, because ViewGroup.addView rejects a child that has one.
     */
    private var customView: View? = null
    /**
     * Centre of the target in window coordinates, null until the target is measured and again
     * after restoreState; createArrowAndCustomView returns early while it is null.
     */
    private var targetViewCenter: IntArray? = null
    /**
     * Starts as the Builder's radius and is overwritten by calculateHighlightRadius with the
     * radius actually drawn.
     */
    private var highlightRadius = 0
    private var direction: Direction? = null
    private var offsetX = 0
    private var offsetY = 0
    private var onPositiveClickListeners: MutableList<OnPositiveClickCallback>? = null
    private var arrowSrc: Int? = null
    /**
     * Latched to true by the first global layout that finds the target with a nonzero size; it
     * gates drawing, the one-time setup and the layout-change listener.
     */
    private var isTargetMeasured = false
    private var drawShape: AnchorShape? = null
    private var onClickExit = false
    /**
     * Signed amount added to the base radius in outer-circle mode.
     */
    private var radiusScaled = 0
    /**
     * Zero means use the homepage_mask_bg_shadow colour resource instead of a literal colour.
     */
    private var bgColor = 0
    /**
     * Posting true here records the guide as shown through Helper.showOnce, via the observer
     * registered in init.
     */
    private val hasShown = MutableLiveData<Boolean>()
    private var positiveView: View? = null
    /**
     * Base radius captured on the first outer-circle calculation, so every recalculation adds
     * radiusScaled to that same base instead of to the previous result.
     */
    private var configuredRadius: Int? = null

    init {
        if (ctx is AppCompatActivity) {
            // With the activity as lifecycle owner, LiveData delivers to this observer only while
            // the activity is at least started, and postValue delivers later on the main thread.
            hasShown.observe(
                ctx,
                Observer<Boolean> { b -> // 显示过一次
                    L.d(TAG, String.format("hasShown onChanged: %b", b))
                    if (b) {
                        Helper.showOnce(ctx, targetView)
                    } else {
                        L.w(TAG, "what? it can be false to post? pls check everywhere hasShown.postValue(false)!")
                        return@Observer
                    }
                }
            )
        }
        // 默认点击消失
        isClickable = true
        offsetX = Builder.DEFAULT_OFFSET_X
        offsetY = Builder.DEFAULT_OFFSET_X
        highlightRadius = Builder.DEFAULT_RADIUS
        radiusScaled = Builder.DEFAULT_RADIUS_SCALED
        bgColor = Builder.DEFAULT_BG_COLOR
        onClickExit = Builder.DEFAULT_CLICK_EXIT
    }

    /**
     * True selects a circle inscribed in the target (half its shorter side); false, the Builder
     * default, selects the outer circle computed from a radius.
     */
    private var inscribedCircleHighlight = !Builder.DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT

    /**
     * 是否为包含模式
     */
    private var isContain = Builder.DEFAULT_CONTAIN

    /**
     * Inscribed mode: a 60x80 target gives 30. Otherwise a base of DEFAULT_RADIUS (0) means derive
     * from the target: 60x80 has diagonal 100, so 50 plus radiusScaled 10 gives 60. A configured
     * base of 20 with radiusScaled 4 gives 24 on every call. A sum of zero or less falls back to
     * the unscaled value, so 50 with radiusScaled -60 stays 50.
     */
    private fun calculateHighlightRadius() {
        highlightRadius =
            if (inscribedCircleHighlight) {
                (min(targetViewSize[0], targetViewSize[1]) / 2)
            } else {
                val baseRadius = configuredRadius ?: highlightRadius.also { configuredRadius = it }
                if (baseRadius == Builder.DEFAULT_RADIUS) {
                    var radius = targetViewRadius + radiusScaled
                    L.d(TAG, "Computed radius: $radius")
                    if (radius <= 0) {
                        L.w(TAG, "Computed radius cannot be less than zero，replace it with targetViewRadius：" + targetViewRadius)
                        radius = targetViewRadius
                    }
                    radius
                } else {
                    var radius = baseRadius + radiusScaled
                    L.d(TAG, "Computed radius: $radius")
                    if (radius <= 0) {
                        L.w(TAG, "Computed radius cannot be less than zero，replace it with original radius：" + baseRadius)
                        radius = baseRadius
                    }
                    radius
                }
            }
    }

    /**
     * The centre is the target's window location plus half its size: location (100, 200) and size
     * 60x80 give (130, 240). It must run after the target is measured; before that anchorLocation
     * is (0, 0) and the size (-1, -1).
     */
    private fun calculateTargetViewCenter() {
        targetViewCenter = IntArray(2)
        targetViewCenter!![0] = anchorLocation[0] + targetViewSize[0] / 2
        targetViewCenter!![1] = anchorLocation[1] + targetViewSize[1] / 2
    }

    private fun createArrowAndCustomView() {
        L.v(TAG, "createArrowAndCustomView")
        if (targetViewCenter == null) return
        // Clearing first keeps repeated calls from stacking duplicate arrows and custom views.
        removeAllViews() // 避免重复创建导致堆积
        val arrowIv = ImageView(ctx)
        // 默认为箭头
        arrowSrc?.let {
            arrowIv.setImageDrawable(ContextCompat.getDrawable(ctx, it))
        }

        // The fixed id lets the custom view be laid out BELOW the arrow and lets onGlobalLayout
        // find the arrow again to shift it.
        val arrowId = R.id.guide_view_arrow_id
        arrowIv.id = arrowId
        L.d(TAG, "arrowIv id is $arrowId")

        // 箭头布局
        val rlLp = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 自定义布局
        val tipParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val twv = targetViewSize[0]
        val thv = targetViewSize[1]

        // 有蒙层，箭头以targetView为深度参考
        if (direction != null) {
            // arrowX is the target's left edge and arrowY its bottom edge, both in window
            // coordinates.
            val arrowX = targetViewCenter!![0] - twv / 2
            val arrowY = targetViewCenter!![1] + (thv/2)
            // 高亮半径超出targetView的部分
            val radiusOffset = (highlightRadius * 2 - thv) / 2
            when (direction) {
                Direction.BOTTOM -> {
                    // Example: centre (130, 240), size 60x80, radius 50, offsets (0, 18) give left
                    // 100 and top 280 + 18 + 10 = 308. The right and bottom margins are the
                    // negatives of left and top, so the space RelativeLayout offers this
                    // wrap-content child stays the full overlay size instead of shrinking by the
                    // margins.
                    rlLp.setMargins(
                        (arrowX) + offsetX,
                        (arrowY) + offsetY + radiusOffset,
                        -(arrowX) - offsetX,
                        -(arrowY) - offsetY - radiusOffset
                    )
                }
                else -> L.w(TAG, "no implement yet!")
            } ?: L.w(TAG, "no implement yet!")
            addView(arrowIv, rlLp)
            tipParams.addRule(BELOW, arrowIv.id)
            // In RelativeLayout's BELOW rule the arrow's negative bottom margin and this equal
            // positive top margin cancel, so the custom view starts right at the arrow's bottom
            // edge and spans the full width.
            tipParams.setMargins(0, (arrowY) + offsetY + radiusOffset, 0, -(arrowY) - offsetY - radiusOffset)
        } else { // 没有方向时水平居中
            gravity = Gravity.CENTER_HORIZONTAL
        }
        customView?.apply {
            this@GuideView.addView(this, tipParams)
        }
    }

    /**
     * Paints into an offscreen bitmap because CLEAR erases that bitmap's pixels to transparency,
     * so the hole shows the content behind the overlay once the bitmap is drawn. The bitmap is
     * allocated on every draw and recycled right after.
     */
    private fun drawBackground(canvas: Canvas) {
        L.v(TAG, "drawBackground")
        // 准备蒙板
        val bitmap = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        val bitCanvas = Canvas(bitmap)
        val bitPaint = Paint()
        // A bgColor of 0, the default, selects the colour resource, so 0 cannot be requested as a
        // literal transparent colour.
        bitPaint.color = if (bgColor == Builder.DEFAULT_BG_COLOR) ContextCompat.getColor(ctx, R.color.homepage_mask_bg_shadow)
        else bgColor
        // 填充阴影背景蒙版
        bitCanvas.drawRect(
            0f, 0f, bitCanvas.width.toFloat(), bitCanvas.height.toFloat(), bitPaint
        )
        // 扣去高亮模式
        if (targetViewCenter != null) {
            // 模式渲染
            if (drawShape != null) when (drawShape) {
                AnchorShape.RECTANGULAR -> {
                    // 渲染坐标点一律从屏幕左顶点算起
                    val rectF = RectF()
                    val vHeight = targetViewSize[1]
                    val vWidth = targetViewSize[0]
                    // Contain mode grows the rectangle by DEFAULT_CONTAIN_SPACE (0) on each side;
                    // otherwise it shrinks by 5 horizontally and 1 vertically. A target at x 100,
                    // width 60, centre y 240, height 80 gives (100, 200, 160, 280) or (105, 201,
                    // 155, 279).
                    if (isContain) {
                        rectF.left = anchorLocation[0].toFloat() - Builder.DEFAULT_CONTAIN_SPACE
                        rectF.top =
                            targetViewCenter!![1].toFloat() - vHeight/2 - Builder.DEFAULT_CONTAIN_SPACE
                        rectF.right = (anchorLocation[0] + vWidth).toFloat() + Builder.DEFAULT_CONTAIN_SPACE
                        rectF.bottom =
                            targetViewCenter!![1].toFloat() + vHeight/2 + Builder.DEFAULT_CONTAIN_SPACE
                    } else {
                        rectF.left =
                            anchorLocation[0].toFloat() + Builder.DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL
                        rectF.top =
                            targetViewCenter!![1].toFloat() - vHeight/2 + Builder.DEFAULT_UN_CONTAIN_SPACE_VERTICAL
                        rectF.right =
                            (anchorLocation[0] + vWidth).toFloat() - Builder.DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL
                        rectF.bottom =
                            targetViewCenter!![1].toFloat() + vHeight/2 - Builder.DEFAULT_UN_CONTAIN_SPACE_VERTICAL
                    }
                    // The corner radii reuse highlightRadius, so the rounding follows the same
                    // radius rule as the circle.
                    bitCanvas.drawRoundRect(
                        rectF,
                        highlightRadius.toFloat(),
                        highlightRadius.toFloat(),
                        mCirclePaint
                    )
                }
                AnchorShape.CIRCULAR -> bitCanvas.drawCircle(
                    targetViewCenter!![0].toFloat(),
                    targetViewCenter!![1].toFloat(),
                    highlightRadius.toFloat(),
                    mCirclePaint
                )
                else -> {}
            } else {
                // With no shape set, a circle is drawn exactly as for CIRCULAR.
                bitCanvas.drawCircle(
                    targetViewCenter!![0].toFloat(),
                    targetViewCenter!![1].toFloat(),
                    highlightRadius.toFloat(),
                    mCirclePaint
                )
            }
        }
        canvas.drawBitmap(bitmap, 0f, 0f, bitPaint)
        // 回收bitmap
        bitmap.recycle()
    }

    /**
     * Window location of the target, or (0, 0) while it has no size yet.
     */
    private val anchorLocation: IntArray
        get() {
            val location = IntArray(2)
            if (hasTargetMeasured) {
                targetView.getLocationInWindow(location)
            }
            return location
        }

    /**
     * Live check, unlike the latched isTargetMeasured.
     */
    private val hasTargetMeasured: Boolean
        get() = targetView.height > 0 && targetView.width > 0

    /**
     * Half the target's diagonal, the radius of a circle through its corners; 60x80 gives 50, and
     * -1 is returned while unmeasured.
     */
    private val targetViewRadius: Int
        get() {
            return if (hasTargetMeasured) {
                val targetViewSize = targetViewSize
                val w = targetViewSize[0]
                val h = targetViewSize[1].toDouble()
                (sqrt(w * w + h * h) / 2).toInt()
            } else {
                -1
            }
        }
    /**
     * Width and height of the target, or (-1, -1) while either is zero.
     */
    private val targetViewSize: IntArray
        get() {
            val size = intArrayOf(-1, -1)
            if (hasTargetMeasured) {
                size[0] = targetView.width
                size[1] = targetView.height
            }
            return size
        }

    /**
     * Every registered callback runs in order; an exception from one is logged and the rest still
     * run.
     */
    private fun onPositiveClicked(v: View) {
        onPositiveClickListeners?.run {
            this.forEach {
                try {
                    it.onGuideViewClicked(v)
                } catch (e: Exception) {
                    L.e(TAG, e.message)
                }
            }
        }
    }

    /**
     * Only per-show geometry and the arrow image are reset; shape, colour, radiusScaled and
     * callbacks survive. A later show therefore derives the radius from the target's
     * half-diagonal, since highlightRadius is back at DEFAULT_RADIUS, and sets no arrow image,
     * since arrowSrc is null.
     */
    private fun restoreState() {
        L.v(TAG, "restoreState")
        offsetX = 0
        offsetY = 0
        highlightRadius = 0
        configuredRadius = null
        isTargetMeasured = false
        targetViewCenter = null
        arrowSrc = null
    }

    /**
     * The list is created on first use; adding the same callback twice makes it run twice per
     * click.
     */
    fun addOnPositiveClickCallback(listener: OnPositiveClickCallback) {
        onPositiveClickListeners ?: run { onPositiveClickListeners = ArrayList() }
        onPositiveClickListeners?.add(listener)
    }

    /**
     * Pending shift of the target since the last global layout, written by
     * TargetViewLayoutChangeListener, then applied to the arrow and zeroed in onGlobalLayout.
     */
    private var mTargetViewOffsetInX = 0
    private var mTargetViewOffsetInY = 0
    private var mTargetLayoutChangeListener: TargetViewLayoutChangeListener? = null
    /**
     * Listeners are removed before children and state are cleared, so no later layout pass can
     * rebuild children on the removed overlay once restoreState unlatches isTargetMeasured. The
     * context cast requires an Activity, and removal happens only when the decor view is a
     * FrameLayout, matching show().
     */
    fun hide() {
        L.v(TAG, "hide")
        // 删除监听
        targetView.viewTreeObserver?.let {
            it.removeOnGlobalLayoutListener(this)
        }

        mTargetLayoutChangeListener?.let {
            targetView.removeOnLayoutChangeListener(it)
        }
        // 清空子view
        removeAllViews()
        // 删除自身
        val decorView = (ctx as Activity).window.decorView
        if (decorView is FrameLayout) {
            decorView.removeView(this)
        }
        // 重置状态
        restoreState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.v(TAG, "onAttachedToWindow, guide shown.")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.v(TAG, "onDetachedFromWindow, guide hided.")
    }

    /**
     * Nothing is drawn until the target has been measured, so no mask appears before the hole can
     * be placed.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        L.v(TAG, "onDraw")
        // 如果targetView没有渲染完，放弃渲染操作
        if (!isTargetMeasured) return
        // 蒙层背景绘制
        drawBackground(canvas)
    }

    /**
     * CLEAR mode replaces the covered pixels with full transparency regardless of the paint's
     * colour; the paint is created once on first use.
     */
    private val mCirclePaint: Paint by lazy {
        Paint().apply {
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            this.isAntiAlias = true
            this
        }
    }

    /**
     * Two phases. Until the target is measured, each call rechecks its size, and the first call
     * that finds it nonzero latches isTargetMeasured and builds centre, radius and children once.
     * After that, each call only applies a shift recorded by the layout-change listener to the
     * arrow's margins, then zeroes it so it is applied once.
     */
    override fun onGlobalLayout() {
        L.v(TAG, "onGlobalLayout")
        L.d(TAG, "isTargetMeasured: $isTargetMeasured")
        if (isTargetMeasured) {
            // 调整位置
            if (mTargetViewOffsetInX != 0 || mTargetViewOffsetInY != 0) {
                val arrowIv = findViewById<ImageView>(R.id.guide_view_arrow_id)
                if (arrowIv != null && arrowIv.visibility == View.VISIBLE) {
                    L.d(TAG, "adjust location with arrowIv.")
                    val lp = arrowIv.layoutParams as? LayoutParams
                    if (lp != null) {
                        // Left and top move by the shift while right and bottom move by its
                        // negative, keeping the margin pairs mirrored as set in
                        // createArrowAndCustomView; a shift of -20 in x turns margins 100 and -100
                        // into 80 and -80.
                        lp.setMargins(lp.leftMargin + mTargetViewOffsetInX, lp.topMargin + mTargetViewOffsetInY, lp.rightMargin - mTargetViewOffsetInX, lp.bottomMargin - mTargetViewOffsetInY)
                        arrowIv.layoutParams = lp
                        L.d(TAG, "arrowIv margin updated.")
                    }
                } else {
                    L.w(TAG, "can't update arrowIv.")
                }
                mTargetViewOffsetInX = 0
                mTargetViewOffsetInY = 0
            }
            return
        }
        isTargetMeasured = hasTargetMeasured
        L.d(TAG, "hasTargetMeasured: $isTargetMeasured")
        if (isTargetMeasured) {
            // 计算中心点RawX,RawY
            // 作为圆心位置
            if (targetViewCenter == null) {
                calculateTargetViewCenter()
            }
            // 计算高亮突出显示的范围,作为半径查询
            calculateHighlightRadius()
            // 请出箭头和自定义布局
            createArrowAndCustomView()
        }
    }

    /**
     * The arrow is told apart from the custom view only by its fixed id.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        L.v(TAG, "onViewAdded")
        child?.let {
            if (it.id == R.id.guide_view_arrow_id) {
                L.d(TAG, "Arrow image added.")
            } else {
                L.d(TAG, "Custom view added.")
            }
        }
    }

    /**
     * Builder defaults to BOTTOM, the direction for which createArrowAndCustomView sets the
     * arrow's margins.
     */
    enum class Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    enum class AnchorShape {
        CIRCULAR, RECTANGULAR
    }

    /**
     * onClickExit is read once here, so it and positiveView must be set before this call, as
     * build() does last. With no positiveView the whole clickable overlay handles clicks;
     * otherwise only that view does. When exit-on-click is on, hide() runs before the callbacks.
     */
    fun setOnDismissListener() {
        val ct = onClickExit
        if (positiveView == null) { // 触摸GuideView消失
            setOnClickListener { v: View? ->
                if (ct) hide()
                onPositiveClicked(v!!)
            }
        } else { // 触摸positiveView消失
            positiveView!!.setOnClickListener { v ->
                if (ct) hide()
                onPositiveClicked(v)
            }
        }
    }

    /**
     * Returns at once if Helper already records this target as shown for this context. Setting a
     * background also gives this ViewGroup a non-null background, which lets its onDraw run.
     * Attaching to the decor view places the overlay over the whole window, so the target's window
     * coordinates line up with its own.
     */
    fun show(maskLayer: GuideMaskLayer) {
        L.v(TAG, "show")
        // 已经显示不再继续
        if (Helper.hasShown(ctx, targetView)) return
        targetView.viewTreeObserver?.let {
            it.addOnGlobalLayoutListener(this)
        }
        mTargetLayoutChangeListener = TargetViewLayoutChangeListener()
        targetView.addOnLayoutChangeListener(mTargetLayoutChangeListener)

        // 细节展示
        setBackgroundResource(android.R.color.transparent) // 必须保证背景色透明，会影响高亮区域渲染
        bringToFront() // 尽量靠前不被别的view遮盖

        // 保存蒙层
        tag = maskLayer

        // 添加在decorView
        val decorView = (ctx as Activity).window.decorView
        if (decorView is FrameLayout) {
            decorView.addView(this)
        }
        // The record is written later, on the main thread, by the observer from init; with a
        // context that is not an AppCompatActivity nothing observes this value.
        hasShown.postValue(true)
    }

    /**
     * Listens to the target's own layout. It is called during layout, before the global-layout
     * callback of the same pass, so the shift it stores is consumed right after in onGlobalLayout.
     */
    inner class TargetViewLayoutChangeListener : OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            L.v(TAG, String.format("onLayoutChange, left: from %d to %d, top from %d to %d", oldLeft, left, oldTop, top))
            // The first layout is skipped because onGlobalLayout computes the initial geometry
            // from it.
            if (isTargetMeasured) {
                val deltaLeft = left - oldLeft
                // A left move stores the left delta and a right move the change of the right edge;
                // with an unchanged width both equal the move, so left 100 to 115 stores 15.
                // offsetX accumulates every shift.
                offsetX += if (deltaLeft < 0) {
                    L.d(TAG, "Move to left.")
                    mTargetViewOffsetInX = deltaLeft
                    mTargetViewOffsetInX
                } else if (deltaLeft > 0) {
                    L.d(TAG, "Move to right.")
                    mTargetViewOffsetInX = right - oldRight
                    mTargetViewOffsetInX
                } else {
                    L.d(TAG, "Not moved.")
                    0
                }
                val deltaTop = top - oldTop
                offsetY += if (deltaTop < 0) {
                    L.d(TAG, "Move to top.")
                    mTargetViewOffsetInY = deltaTop
                    mTargetViewOffsetInY
                } else if (deltaTop > 0) {
                    L.d(TAG, "Move to bottom.")
                    mTargetViewOffsetInY = bottom - oldBottom
                    mTargetViewOffsetInY
                } else {
                    L.d(TAG, "Not moved.")
                    0
                }
                L.d(TAG, "targetView new width: ${targetViewSize[0]}, new height: ${targetViewSize[1]}")
                // Centre and radius are recomputed for the new bounds; the radius keeps its base
                // through configuredRadius.
                calculateTargetViewCenter()
                calculateHighlightRadius()
            } else {
                L.w(TAG, "TargetView is first layout.")
            }
        }

    }

    class Builder(private val ctx: Context, val anchorView: View) {
        /**
         * Defaults used for options a Builder leaves unset; their setters are private, so callers
         * cannot change them.
         */
        companion object DefaultConfig {
            var DEFAULT_CLICK_EXIT = true
                private set
            var DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT = true
                private set
            var DEFAULT_CONTAIN = true
                private set
            val DEFAULT_RADIUS: Int
                get() = 0
            val DEFAULT_RADIUS_SCALED: Int
                get() = 0
            val DEFAULT_OFFSET_X: Int
                get() = 0x0
            val DEFAULT_BG_COLOR: Int
                get() = 0
            val DEFAULT_CONTAIN_SPACE: Int
                get() = 0x0
            var DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL = 5
                private set
            var DEFAULT_UN_CONTAIN_SPACE_VERTICAL = 1
                private set

            val DEFAULT_ARROW: Int
                get() = R.drawable.homepage_classic_guide_line

            fun with(ctx: Context, anchorView: View): Builder {
                return Builder(ctx, anchorView)
            }
        }

        private var direct: Direction? = null
        private var offsetX: Int? = null
        private var offsetY: Int? = null
        private var callback: OnPositiveClickCallback? = null
        private var shape: AnchorShape? = null
        private var radius: Int? = null
        private var radiusScaled: Int? = null
        private var arrowSrc: Int? = null
        private var inscribedCircleHighlight: Boolean? = null
        private var customInteractionView: View? = null
        private var clickExit: Boolean? = null
        private var bgColor: Int? = null
        private var contain: Boolean? = null
        private var positiveView: View? = null

        /**
         * Each unset option falls back to a default, and a negative radius counts as unset, which
         * selects the radius derived from the target. setOnDismissListener must stay last, after
         * positiveView and the click-exit flag are copied.
         */
        fun build(): GuideView {
            val guideView = GuideView(ctx, anchorView)
            guideView.bgColor = bgColor ?: DEFAULT_BG_COLOR

            // 箭头指示方向
            guideView.direction = direct ?: Direction.BOTTOM

            // 高亮边沿绘制形状
            guideView.drawShape = shape ?: AnchorShape.CIRCULAR

            // 默认非内接圆模式
            guideView.inscribedCircleHighlight =
                if (inscribedCircleHighlight != null) inscribedCircleHighlight!! else !DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT

            // 高亮半径
            guideView.highlightRadius = if (radius != null && radius!! >= 0) radius!! else DEFAULT_RADIUS

            // 圆型高亮半径增量
            guideView.radiusScaled = radiusScaled ?: DEFAULT_RADIUS_SCALED

            // 绑定交互view
            guideView.customView = customInteractionView

            // 是否为包含模式
            guideView.isContain = contain ?: DEFAULT_CONTAIN

            // 布局跨距
            guideView.offsetX = offsetX ?: DEFAULT_OFFSET_X
            // A missing, zero or negative vertical offset becomes 6 dp converted by
            // DensityUtil.dip2px, so a gap of zero or less cannot be requested.
            guideView.offsetY = if (offsetY != null && offsetY!! > 0) offsetY!! else DensityUtil.dip2px(guideView.ctx, 6f)

            // 箭头资源
            guideView.arrowSrc = arrowSrc ?: DEFAULT_ARROW

            guideView.onClickExit = clickExit ?: DEFAULT_CLICK_EXIT
            // 添加positive回调入列
            callback?.also {
                // Only the single callback held by the Builder is registered here.
                guideView.addOnPositiveClickCallback(it)
            }

            guideView.positiveView = positiveView
            guideView.setOnDismissListener()
            return guideView
        }

        /**
         *  指引框相对锚点的位置
         */
        fun setDirection(direct: Direction): Builder {
            this.direct = direct
            return this
        }

        fun setOffset(offsetX: Int, offsetY: Int): Builder {
            this.offsetX = offsetX
            this.offsetY = offsetY
            return this
        }

        fun setOnPositiveClickListener(callback: OnPositiveClickCallback): Builder {
            this.callback = callback
            return this
        }

        fun setShape(shape: AnchorShape): Builder {
            this.shape = shape
            return this
        }

        fun setRadius(radius: Int): Builder {
            this.radius = radius
            return this
        }

        fun setRadiusScaled(scaled: Int): Builder {
            this.radiusScaled = scaled
            return this
        }

        fun setArrowSrc(@DrawableRes src: Int): Builder {
            this.arrowSrc = src
            return this
        }

        fun setInsideCircleHighlight(insideCircle: Boolean): Builder {
            this.inscribedCircleHighlight = insideCircle
            return this
        }

        fun setCustomInteractionView(view: View?): Builder {
            this.customInteractionView = view
            return this
        }

        fun setClickExit(clickExit: Boolean): Builder {
            this.clickExit = clickExit
            return this
        }

        fun setBgColor(bgColor: Int): Builder {
            this.bgColor = bgColor
            return this
        }

        fun setContain(isContain: Boolean): Builder {
            this.contain = isContain
            return this
        }

        fun getOnPositiveClickListener(): OnPositiveClickCallback? {
            return callback
        }

        /**
         * Equality reduces to comparing hashCode, which is the anchor view's, so any two Builders
         * for the same anchor view are equal.
         */
        override fun equals(other: Any?): Boolean {
            L.v(TAG, "GuideView.Builder equals invoke.")
            return other != null && hashCode() == other.hashCode()
        }

        override fun hashCode(): Int {
            L.v(TAG, "GuideView.Builder hashCode invoke.")
            return anchorView.hashCode()
        }

        fun setPositiveView(positive: View): Builder {
            this.positiveView = positive
            return this
        }
    }

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda; it receives the view that
     * was clicked, either the overlay itself or the positive view.
     */
    fun interface OnPositiveClickCallback {
        fun onGuideViewClicked(clickedView: View)
    }
}
