/*
 * An image view that can paint one solid color over its whole area after the image, and can set
 * its height from its width using a width-to-height ratio. Both settings are read from XML
 * attributes only in the two-argument constructor. The three-argument constructor leaves the ratio
 * at 0 and the overlay off.
 */
package com.valvotra.common.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.valvotra.common.R

class CoverImageView : AppCompatImageView {
    /**
     * Width divided by height, where 0 turns it off. For example, ratio 2 with width 400 gives
     * height 200.
     */
    var ratio: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Stays null unless the cover attribute is present, and onDraw skips the overlay while it is
     * null.
     */
    private var coverPaint: Paint? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoverImageView)
        ratio = typedArray.getFloat(R.styleable.CoverImageView_ratio, 0f)
        if (typedArray.hasValue(R.styleable.CoverImageView_cover)) {
            coverPaint = Paint()
            coverPaint!!.color = typedArray.getColor(R.styleable.CoverImageView_cover, resources.getColor(android.R.color.transparent))
        }
        typedArray.recycle()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This is drawn after super.onDraw so the color lies on top of the image.
        coverPaint?.let { canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != 0f) {
            val width: Int = MeasureSpec.getSize(widthMeasureSpec)
            // toInt truncates, so width 301 with ratio 2 gives height 150.
            val height = (width / ratio).toInt()
            // The height mode and size in heightMeasureSpec are ignored here.
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
