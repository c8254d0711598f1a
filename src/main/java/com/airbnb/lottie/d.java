package com.airbnb.lottie;

/**
 * An animation's frame range, as keyframes ({@link com.airbnb.lottie.t.a}) read it: {@link #o()} is
 * the start frame and {@link #e()} the number of frames from start to end.
 */
public class d {
    private final float startFrame;
    private final float endFrame;

    public d(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float e() {
        return endFrame - startFrame;
    }

    public float o() {
        return startFrame;
    }
}
