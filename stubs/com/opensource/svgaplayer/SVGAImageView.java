// Stand-in for SVGAPlayer's view (JitPack only; no SVGA renderer here). It is a plain ImageView
// that shows its drawable (src) as the still frame; "playing" completes at once: stepping with
// play reports onStep and onFinished to the callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private SVGACallback callback;
    private boolean animating;
    private int loops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        stepToPercentage(0.0, true);
    }

    public void pauseAnimation() {
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        animating = false;
    }

    public void stopAnimation(boolean clear) {
        stopAnimation();
    }

    public void stepToPercentage(double percentage, boolean andPlay) {
        SVGACallback cb = callback;
        if (cb != null) {
            cb.onStep(0, andPlay ? 1.0 : percentage);
        }
        animating = false;
        if (andPlay && cb != null) {
            cb.onFinished();
        }
    }

    public void stepToFrame(int frame, boolean andPlay) {
        stepToPercentage(0.0, andPlay);
    }
}
