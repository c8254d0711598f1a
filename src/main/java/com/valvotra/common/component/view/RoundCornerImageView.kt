/*
 * Draws the image clipped to a rounded rectangle, with an optional stroked border, and can set
 * height from width by a ratio. The two-argument constructor reads the border width, border color,
 * radius and ratio from XML attributes. onSizeChanged builds an outer rectangle for the border
 * stroke and an inner one for the image. onDraw fills the inner rectangle with a BitmapShader from
 * createShader, whose matrix either stretches (FIT_XY) or center-crops the bitmap into the area
 * inside the border. With zero border and zero radius, the plain ImageView drawing is used
 * instead.
 */
package com.valvotra.common.component.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.valvotra.common.R

class RoundCornerImageView : AppCompatImageView {
    /**
     * Inset by half the border width so the stroke's outer edge meets the view bounds. It is
     * lateinit and set only in onSizeChanged, so onDraw depends on a size change having happened
     * first.
     */
    private lateinit var rectF: RectF
    /**
     * The image fill area, inset by the full border width.
     */
    private lateinit var innerRectF: RectF
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    /**
     * Corner radius of the image area, which is the outer radius minus half the border. For
     * example, radius 16 with border 4 gives 14.
     */
    private var innerRadius: Float = 0f

    /**
     * Reused across draws. Null means the shader maps the bitmap without any transform.
     */
    private var shaderMatrix: Matrix? = Matrix()

    var borderWidth: Float = 0f
        set(value) {
            field = value
            innerRadius = radius - value / 2f
            invalidate()
        }

    var borderColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var radius: Float = 0f
        set(value) {
            field = value
            innerRadius = value - borderWidth / 2f
            invalidate()
        }

    var ratio: Float = 0f
        set(value) {
            field = value
            // requestLayout is used because the ratio changes the measured height, while the other
            // setters only redraw.
            requestLayout()
        }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView)
        borderWidth = typedArray.getDimension(R.styleable.RoundCornerImageView_borderWidth, 0f)
        borderColor = typedArray.getColor(R.styleable.RoundCornerImageView_borderColor, 0)
        radius = typedArray.getDimension(R.styleable.RoundCornerImageView_radius, 0f)
        innerRadius = radius - borderWidth / 2f
        ratio = typedArray.getFloat(R.styleable.RoundCornerImageView_ratio, 0f)
        typedArray.recycle()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    private fun createShader(drawable: Drawable): BitmapShader {
        val bitmap = toBitmap(drawable)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val servedBitmapWidth = bitmap.width
        val servedBitmapHeight = bitmap.height
        // The space left inside the border on each side. For example, a view 200 wide with border
        // 4 gives 192.
        val servedViewWidth = (width - borderWidth.times(2f)).roundToInt()
        val servedViewHeight = (height - borderWidth.times(2f)).roundToInt()
        // True when each bitmap dimension equals the inner area, or when that bitmap dimension is
        // negative. In that case no scaling is applied.
        val sameSize = !(servedBitmapWidth >= 0 && servedViewWidth != servedBitmapWidth || servedBitmapHeight >= 0 && servedViewHeight != servedBitmapHeight)
        val rectWidth = servedViewWidth.toFloat()
        val bitmapWidth = servedBitmapWidth.toFloat()
        val xScale = rectWidth / bitmapWidth
        val rectHeight = servedViewHeight.toFloat()
        val bitmapHeight = servedBitmapHeight.toFloat()
        val yScale = rectHeight / bitmapHeight
        // Takes the larger scale so the bitmap covers both axes. For example, a 100x50 bitmap into
        // 192x192 gives xScale 1.92 and yScale 3.84, so 3.84 is used.
        val unitScale = xScale.coerceAtLeast(yScale)
        if (0 < servedBitmapWidth && 0 < servedBitmapHeight) {
            drawable.setBounds(0, 0, servedBitmapWidth, servedBitmapHeight)
            if (sameSize) {
                // Set to null here; a later non-matching draw creates a new matrix.
                shaderMatrix = null
            } else {
                if (shaderMatrix == null) shaderMatrix = Matrix()
                if (ScaleType.FIT_XY == scaleType) {
                    shaderMatrix?.setScale(xScale, yScale)
                    // Shifts the image by the border width so it starts inside the border.
                    shaderMatrix?.postTranslate(borderWidth, borderWidth)
                } else {
                    // center-crop: scale to cover the view and center the overflowing axis
                    var dx = 0f
                    var dy = 0f
                    // Compares aspect ratios by cross-multiplying instead of dividing. A bitmap
                    // wider than the area gets a negative dx that centers the horizontal overflow:
                    // 100*192 > 192*50, so dx = (192 - 384) * 0.5 = -96.
                    if (servedBitmapWidth * servedViewHeight > servedViewWidth * servedBitmapHeight) {
                        dx = (rectWidth - bitmapWidth * unitScale) * 0.5f
                    } else {
                        dy = (rectHeight - bitmapHeight * unitScale) * 0.5f
                    }
                    shaderMatrix?.setScale(unitScale, unitScale)
                    shaderMatrix?.postTranslate(borderWidth + dx, borderWidth + dy)
                }
            }
        } else {
            // This branch is reached when the bitmap has a non-positive width or height.
            drawable.setBounds(0, 0, servedViewWidth, servedViewHeight)
            shaderMatrix = null
        }
        // Passing null resets the local matrix to identity.
        shader.setLocalMatrix(shaderMatrix)
        return shader
    }

    /**
     * Math.round rounds halves up, so 2.5 becomes 3.
     */
    private fun Float.roundToInt(): Int = Math.round(this)

    private fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        } else {
            // Drawables that are not opaque need an alpha channel. Opaque ones use the 16-bit
            // RGB_565 config.
            val bitmapConfig: Bitmap.Config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            val bitmap: Bitmap = if (drawable is ColorDrawable) {
                // A ColorDrawable is one uniform color, so 2x2 pixels are enough. CLAMP tiling
                // then stretches its edge pixels across the whole area.
                Bitmap.createBitmap(2, 2, bitmapConfig)
            } else {
                // Drawables without intrinsic size report -1, which createBitmap rejects, so the view size is used.
                Bitmap.createBitmap(
                        (if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else width).coerceAtLeast(1),
                        (if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else height).coerceAtLeast(1),
                        bitmapConfig
                )
            }
            val canvas = Canvas(bitmap)
            // Bounds are set to the bitmap size so the whole drawable is rasterized. createShader
            // later resets the bounds.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (drawable == null) {
            // With no drawable, nothing is drawn at all, not even the border.
            return
        }
        if (borderWidth == 0f && radius == 0f) {
            super.onDraw(canvas)
        } else {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth
            // The shader is rebuilt on every draw. For drawables that are not BitmapDrawable, this
            // also rasterizes a new bitmap each frame.
            fillPaint.shader = createShader(drawable)
            canvas.drawRoundRect(innerRectF, innerRadius, innerRadius, fillPaint)
            // The border is stroked after the fill, so it overlaps the image edge.
            if (borderWidth > 0) {
                canvas.drawRoundRect(rectF, radius, radius, borderPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != 0f) {
            val width: Int = MeasureSpec.getSize(widthMeasureSpec)
            // This rounds rather than truncating: width 301 with ratio 2 gives 150.5, which
            // becomes 151.
            val height = (width / ratio).roundToInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both rectangles use the border width at the time of the size change. Setting borderWidth
        // later does not rebuild them until the next size change.
        rectF = RectF(
                borderWidth / 2f,
                borderWidth / 2f,
                width.toFloat() - borderWidth / 2f,
                height.toFloat() - borderWidth / 2f
        )
        innerRectF = RectF(borderWidth, borderWidth, width.toFloat() - borderWidth, height.toFloat() - borderWidth)
    }
}
