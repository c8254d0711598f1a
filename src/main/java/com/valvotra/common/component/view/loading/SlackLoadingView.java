/*
 * Custom View that draws a four-color loading figure: four shapes placed 90 degrees apart around
 * the view center, each in its own color. The value of phase modulo 4 picks the shape for a frame:
 * capsule, dot, mirrored dot or flipped capsule. reset derives the dot radius and stroke width
 * from lineLength, and onSizeChanged must run before the geometry is valid, since it stores the
 * size and makes the first reset call. setDuration and setLineLength turn a fraction into a value
 * within fixed bounds, then restart, which cancels any listed animators, resets the geometry and
 * requests a redraw.
 */
package com.valvotra.common.component.view.loading;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SlackLoadingView extends View {

    private Paint paint;

    private int width;
    private int height;

    private final int stateIdle = 0;
    private final int stateRunning = 1;
    private int state;

    /**
     * Field initializers run after the super constructor, so getContext is already available here;
     * both lengths are in pixels and are fixed at construction.
     */
    private final int maxLength = dpToPx(getContext(), 80);
    private final int minLength = dpToPx(getContext(), 16);
    private final int maxDuration = 3000;
    private final int minDuration = 500;

    private int[] colors = new int[]{-1333867558, -1327060692, -1328152243, -1336231276};

    /**
     * Starts at the lower bound of 500; setDuration moves it within 500 to 3000.
     */
    private int duration = minDuration;

    private int lineLength = minLength;
    private int radius;
    /**
     * Distance above the center where the capsule begins; reset sets it equal to lineLength.
     */
    private float lineOffset;
    /**
     * Vertical offset below the center for the dots drawn in phase 2.
     */
    private float dropOffset;
    private int startAngle;
    private final int defaultStartAngle = 60;

    /**
     * Only its value modulo 4 matters to onDraw; reset sets it back to 0.
     */
    private int phase;

    private List<Animator> animators = new ArrayList<>();

    public SlackLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlackLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Rounds to the nearest pixel, e.g. 80 dp at density 2.0 gives 160.5, truncated to 160.
     */
    private int dpToPx(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The canvas is rotated about the view center and then rotated back, so later shapes in the
     * same loop are not affected by this rotation.
     */
    private void drawDot(Canvas canvas, float cx, float cy, @NonNull Paint paint, int rotation) {
        canvas.rotate(rotation, width / 2, height / 2);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.rotate(-rotation, width / 2, height / 2);
    }

    private void drawDotMirrored(Canvas canvas, float cx, float cy, @NonNull Paint paint, int rotation) {
        canvas.rotate(rotation, width / 2, height / 2);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.rotate(-rotation, width / 2, height / 2);
    }


    /**
     * The upper half-circle at the start point and the lower half-circle at the end point round
     * off a line whose stroke width is twice the radius. The arcs use the field paint and the line
     * uses the parameter, and onDraw passes the same object for both.
     */
    private void drawCapsule(Canvas canvas, float startX, float startY, float endX, float endY, @NonNull Paint paint, int rotation) {
        canvas.rotate(rotation, width / 2, height / 2);
        canvas.drawArc(new RectF(startX - radius, startY - radius, startX + radius, startY + radius), 180, 180, true, this.paint);
        canvas.drawLine(startX, startY, endX, endY, paint);
        canvas.drawArc(new RectF(endX - radius, endY - radius, endX + radius, endY + radius), 0, 180, true, this.paint);
        canvas.rotate(-rotation, width / 2, height / 2);
    }

    /**
     * Same as drawCapsule but with the half-circles swapped, so the start gets the lower half and
     * the end gets the upper half.
     */
    private void drawCapsuleFlipped(Canvas canvas, float startX, float startY, float endX, float endY, @NonNull Paint paint, int rotation) {
        canvas.rotate(rotation, width / 2, height / 2);
        canvas.drawArc(new RectF(startX - radius, startY - radius, startX + radius, startY + radius), 0, 180, true, this.paint);
        canvas.drawLine(startX, startY, endX, endY, paint);
        canvas.drawArc(new RectF(endX - radius, endY - radius, endX + radius, endY + radius), 180, 180, true, this.paint);
        canvas.rotate(-rotation, width / 2, height / 2);
    }

    /**
     * Recomputes everything that depends on lineLength, e.g. lineLength 32 gives radius 6 by
     * integer division and a stroke width of 12.
     */
    private void reset() {
        startAngle = defaultStartAngle;
        lineOffset = lineLength;
        radius = lineLength / 5;
        // A stroke width of twice the radius makes the line exactly as thick as the rounded ends.
        paint.setStrokeWidth(radius * 2);
        phase = 0;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Only a starting value; onDraw sets the color again for every shape.
        paint.setColor(colors[0]);
    }

    /**
     * Animators are cancelled only when the state is running; reset and invalidate run in every
     * case.
     */
    public void restart() {
        if (state == stateRunning) {
            state = stateIdle;
            for (Animator animator : animators) {
                animator.cancel();
            }
        }
        reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each phase draws one shape per color, rotated 90 degrees apart around the center.
        int transId = phase % 4;
        // Phases 0 to 3 cycle through capsule, dot, mirrored dot and flipped capsule.
        if (transId == 0) {
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                // x sits lineLength/2.2 left of center, e.g. 14.5 px for lineLength 32, and the
                // capsule runs from lineOffset above the center to lineLength below it.
                drawCapsule(canvas, width / 2 - lineLength / 2.2f, height / 2 - lineOffset, width / 2 - lineLength / 2.2f, height / 2 + lineLength, paint, startAngle + i * 90);
            }
        } else if (transId == 1) {
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                // Each dot sits where the phase-0 capsule ends, lineLength below the center.
                drawDot(canvas, width / 2 - lineLength / 2.2f, height / 2 + lineLength, paint, startAngle + i * 90);
            }
        } else if (transId == 2) {
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                drawDotMirrored(canvas, width / 2 - lineLength / 2.2f, height / 2 + dropOffset, paint, startAngle + i * 90);
            }
        } else if (transId == 3) {
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                // Runs from lineLength below the center to lineOffset below it.
                drawCapsuleFlipped(canvas, width / 2 - lineLength / 2.2f, height / 2 + lineLength, width / 2 - lineLength / 2.2f, height / 2 + lineOffset, paint, startAngle + i * 90);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height serve as both the rotation pivot and the base for every drawn position.
        width = w;
        height = h;
        // The constructor calls only initPaint, so radius stays 0 until this first reset.
        reset();
    }

    public void setDuration(float percent) {
        // A fraction of 0 to 1 maps onto 500 to 3000, e.g. 0.5 gives 1250 + 500 = 1750; the input
        // is not clamped.
        duration = (int) (percent * (maxDuration - minDuration)) + minDuration;
        restart();
    }

    public void setLineLength(float percent) {
        // At density 2.0 the bounds are 32 and 160 px, so 0.5 gives 64 + 32 = 96; restart then
        // sets the radius to 19.
        lineLength = (int) (percent * (maxLength - minLength)) + minLength;
        restart();
    }
}
