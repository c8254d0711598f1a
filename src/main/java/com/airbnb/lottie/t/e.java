package com.airbnb.lottie.t;

/**
 * Produces a value for the given keyframe. The keyframe type is b, not the class a.
 */
public interface e<T> {
    T getValue(b<T> keyframe);
}
