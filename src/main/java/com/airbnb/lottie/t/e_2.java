package com.airbnb.lottie.t;

/**
 * Produces a value for the given keyframe. The keyframe type is b_2, not the class a.
 */
public interface e_2<T> {
    T getValue(b_2<T> keyframe);
}
