/*
 * An image view whose background is a shadow gradient strongest at the top edge. Its alpha comes
 * from the shadowAlpha attribute, defaulting to 0x10, while the three-argument constructor leaves
 * the alpha at 0. The background is reassigned on every draw from the createShadowDrawable cache.
 */
package com.valvotra.common.component.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatImageView
import com.valvotra.common.R

class ShadowImageView : AppCompatImageView {
    private var shadowAlpha = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowImageView)
        shadowAlpha = typedArray.getInt(R.styleable.ShadowImageView_shadowAlpha, 0x10)
        typedArray.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        background = createShadowDrawable(Gravity.TOP, shadowAlpha)
    }
}
