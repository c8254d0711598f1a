/*
 * Image view that draws a filled circle with a short text label, used as a name avatar. Attributes
 * read at construction set the text colour, the fallback circle colour, random or fixed colouring
 * and first-letter mode, and init then builds the paints from them. setAvatar chooses the label
 * and, unless random colouring is on, a colour from the name, then asks for a new layout.
 * onMeasure sizes the text from the width and the view from the text, onSizeChanged fixes the
 * circle's centre and radius, and onDraw paints them.
 */
package com.valvotra.plus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valvotra.plus.R;
import com.valvotra.plus.json.http.NameUtils;

public class CircleTextImage extends AppCompatImageView {
    /**
     * Palette for pickColor, indexed by the last pinyin character modulo its four entries.
     */
    private static final int[] avatarColors = {Color.parseColor("#876ccb"),
            Color.parseColor("#ff4246"),
            Color.parseColor("#feae3c"),
            Color.parseColor("#008ae9")};

    private Context   context;
    private Paint     textPaint,fillPaint;
    /**
     * Fill of the circle; init sets its colour, and setAvatar may replace it.
     */
    private Paint     circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Circle colour when random colouring is off, kept until setAvatar picks one from the name.
     */
    private int       defaultColor = Color.argb(255,0,138,233);
    private int       color = Color.WHITE;
    private boolean   randomColor = false;
    private boolean   useFirstLetter = false;
    private Paint.FontMetrics fontMetrics;
    private String  text;
    private int     radius;
    private int     centerX;
    private int     centerY;
    /**
     * Text size as a fraction of the width measure spec size, applied in onMeasure.
     */
    private float   textSizeRatio= 0.5f;

    public CircleTextImage(Context context, AttributeSet attrs) {
        // readAttributes must run before init, which reads the colours and the random flag that it
        // sets.
        super(context, attrs);
        readAttributes(context,attrs);
        init();
    }

    public CircleTextImage(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        init();
    }

    /**
     * Maps a name to a palette colour through its pinyin, e.g. a last character 'n' (110) gives
     * 110 % 4 = 2, the third colour.
     */
    private int pickColor(String fullName){
        String pinyin = NameUtils.getPinyin(fullName);
        char  lastChar = pinyin.substring(pinyin.length() - 1,pinyin.length()).charAt(0);
        return avatarColors[lastChar%avatarColors.length];
    }

    /**
     * Chinese names show their last character, and other names show their first two, or the only
     * one; null or empty gives an empty string, e.g. "Alice" gives "Al".
     */
    private String displayText(String fullName){
        String text = "";
        if(!TextUtils.isEmpty(fullName)){
            if(NameUtils.isChinese(fullName)){
                text = fullName.substring(fullName.length() - 1,fullName.length());
           }
            else{
                if(fullName.length() == 1){
                    text = fullName;
                }
                else{
                    text = fullName.substring(0,2);
                }
            }
        }
        return text;
    }

    private void drawText(Canvas canvas){
        fillPaint.setColor(color);
        canvas.drawCircle(centerX,centerY,radius,circlePaint);
        int length = text.length();
        // The CENTER alignment centres the text on centerX, and the baseline drops by half of |top
        // + bottom| to centre it vertically, e.g. top -40 and bottom 10 lower it by 15.
        canvas.drawText(text,0,length,centerX,centerY +
                Math.abs(fontMetrics.top + fontMetrics.bottom)/2,textPaint);
    }


    private void readAttributes(Context context,AttributeSet attrs){
        // Without attributes the field defaults stand and the context field stays unset.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.circleTextView);
        defaultColor = typedArray.getColor(R.styleable.circleTextView_circle_color,
                defaultColor);
        color = typedArray.getColor(R.styleable.circleTextView_circle_text_color,
                color);
        randomColor = typedArray.getBoolean(R.styleable.circleTextView_random_color,randomColor);
        useFirstLetter = typedArray.getBoolean(R.styleable.circleTextView_use_first_letter,useFirstLetter);
        this.context = context;
        typedArray.recycle();
    }

    private void updateFontMetrics(){
        fontMetrics = textPaint.getFontMetrics();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // A random colour is chosen once here, and setAvatar leaves it alone while randomColor is
        // set.
        if(randomColor){
            circlePaint.setColor(Color.parseColor(AvatarUtils.getInstance().
                    randomColorHex()));
        }
        else{
            circlePaint.setColor(defaultColor);
        }

    }

    public void setAvatar(String input, String displayText){
        // First-letter mode shows the first character of input; otherwise the label comes from the
        // full display text.
        if(useFirstLetter){
            text = AvatarUtils.getInstance().firstLetter(input);
        }
        else{
            text = displayText(displayText);
        }
        if(!randomColor) {
            // The colour follows the full display text, even in first-letter mode.
            int color = pickColor(displayText);
            circlePaint.setColor(color);
        }
        // The text size and the view's size follow the text, so a new text is measured again.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mPaddingLeft = getPaddingLeft();
        int mPaddingRight = getPaddingRight();
        int mPaddingTop = getPaddingTop();
        int mPaddingBottom = getPaddingBottom();
        int contentWidth = getWidth() - mPaddingLeft - mPaddingRight;
        int contentHeight = getHeight() - mPaddingTop - mPaddingBottom;
        int  side = Math.min(contentWidth,contentHeight);
        // Blank text draws only the circle, with half the smaller content side as radius;
        // otherwise drawText uses the centre and radius from onSizeChanged.
        if(text == null || text.trim().equals("")){
            canvas.drawCircle(contentWidth / 2, contentHeight / 2, side / 2, circlePaint);
            return;
        }
        else{
            drawText(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int default_size = 200;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        // With no text, an exact size is kept, an upper limit caps the 200-pixel default, and an
        // unconstrained side gets 200.
        if (text == null || text.trim().equals("")) {
            if (widthMode == MeasureSpec.EXACTLY) {
                //精确
                width = widthSize;
            } else if (widthMode == MeasureSpec.AT_MOST) {
                //模糊
                width = Math.min(default_size, widthSize);
            } else {
                width = default_size;
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                //精确
                height = heightSize;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                //模糊
                height = Math.min(default_size, heightSize);
            } else {
                height = default_size;
            }
        }
        else{
            // The label is sized at half the offered width, then the view is sized from the label,
            // e.g. width 300 gives text size 150; a label 170 wide gives r = 230, and one 100 wide
            // gives 160, raised to 200.
            textPaint.setTextSize(textSizeRatio * widthSize);
            updateFontMetrics();
            int width_temp = (int) textPaint.measureText(text, 0, text.length());
            int r = width_temp + 60;
            r = r < default_size ? default_size : r;
            // Any mode but EXACTLY takes r, so an AT_MOST limit is not applied here.
            if (widthMode == MeasureSpec.EXACTLY) {
                //精确
                width = widthSize;
            } else {
                //模糊
                width = r;
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                //精确
                height = heightSize;
            } else {
                //模糊
                height = r;
            }

        }
            setMeasuredDimension(width, height);
      
       
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int mPaddingLeft = getPaddingLeft();
        int mPaddingTop = getPaddingTop();
        int mPaddingRight = getPaddingRight();
        int mPaddingBottom = getPaddingBottom();
        int contentWidth = w - mPaddingLeft - mPaddingRight;
        int contentHeight = h - mPaddingTop - mPaddingBottom;
        // The circle fits the smaller content side and sits at the top-left of the content area,
        // e.g. w 300, h 200 and no padding give radius 100 and centre (100, 100).
        radius = contentWidth < contentHeight ?
                contentWidth / 2 :
                contentHeight / 2;
        centerX = mPaddingLeft + radius;
        centerY = mPaddingTop + radius;
        // Font metrics are read here and again in onMeasure, which sets the text size: a new text
        // measured at an unchanged size does not reach this method.
        updateFontMetrics();
    }

}
