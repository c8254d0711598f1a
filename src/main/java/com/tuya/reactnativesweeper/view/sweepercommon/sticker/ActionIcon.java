/*
 * Draws a bitmap icon, with optional bold centred text over it, either centred on a given point or
 * pinned to a corner of a width-by-height area. Each draw stores the drawn bounds in rect, and
 * isInActionCheck tests the first touch pointer against those bounds, so hit tests reflect the
 * latest draw. An icon must be set through setSrcIcon before either draw method is called.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;

public class ActionIcon {

    private Bitmap srcIcon;
    private Context context;
    private float[] pointLocation = new float[2];
    /**
     * Bounds of the most recent draw; all zero until the first draw.
     */
    private RectF rect;
    private boolean visible = true;
    private Matrix rotateMatrix;
    private Paint mTextPaint;
    private String text;

    public static final int TYPE_LEFTTOP = 0;
    public static final int TYPE_RIGHT_TOP = 1;
    public static final int TYPE_RIGHTBOTTOM = 2;

    public ActionIcon(Context context) {
        this.context = context;
        this.rect = new RectF();
        this.rotateMatrix = new Matrix();
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(PixelUtil.toPixelFromSP(12));
    }

    /**
     * A hidden icon leaves rect at its previous bounds. Example: a 40x30 icon at (100,200) gives
     * left 80, right 120, top 185, bottom 215; integer halving makes an odd 41 width span only 40.
     */
    public void draw(Canvas canvas, float x, float y) {
        if (!visible) {
            return;
        }
        pointLocation[0] = x;
        pointLocation[1] = y;
        rect.left = x - srcIcon.getWidth() / 2;
        rect.right = x + srcIcon.getWidth() / 2;
        rect.top = y - srcIcon.getHeight() / 2;
        rect.bottom = y + srcIcon.getHeight() / 2;
        canvas.drawBitmap(srcIcon, null, rect, null);

        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // Subtracting half of top plus bottom centres the font box vertically: top -12 and
            // bottom 3 put the baseline 4.5 below centerY.
            float baseLineY = rect.centerY() - top / 2 - bottom / 2;
            canvas.drawText(text, rect.centerX(), baseLineY, mTextPaint);
        }
    }

    /**
     * Ignores visible; a position outside the three constants keeps rect from the previous draw.
     */
    public void draw(Canvas canvas, int position, int width, int height) {
        if (position == TYPE_LEFTTOP) {
            rect.left = 0;
            rect.right = srcIcon.getWidth();
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        } else if (position == TYPE_RIGHT_TOP) {
            rect.left = width - srcIcon.getWidth();
            rect.right = width;
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        } else if (position == TYPE_RIGHTBOTTOM) {
            rect.left = width - srcIcon.getWidth();
            rect.right = width;
            rect.top = height - srcIcon.getHeight();
            rect.bottom = height;
        }
        canvas.drawBitmap(srcIcon, null, rect, null);
    }

    public Bitmap getSrcIcon() {
        return srcIcon;
    }

    /**
     * Only pointer index 0 is checked, and the edges count as inside.
     */
    public boolean isInActionCheck(MotionEvent e) {
        float maxx = rect.left;
        float sx = rect.right;
        float maxy = rect.top;
        float sy = rect.bottom;
        if (e.getX(0) >= maxx && e.getX(0) <= sx && e.getY(0) >= maxy && e.getY(0) <= sy) {
            return true;
        }
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Values are copied into this icon's own matrix, so the caller may keep changing theirs.
     */
    public void setMatrix(Matrix m) {
        this.rotateMatrix.set(m);
    }

    /**
     * The int is a drawable resource ID, decoded from this icon's context resources.
     */
    public void setSrcIcon(int bitmap) {
        this.srcIcon = BitmapFactory.decodeResource(context.getResources(), bitmap);
    }

    public void setSrcIcon(Bitmap bitmap) {
        this.srcIcon = bitmap;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
