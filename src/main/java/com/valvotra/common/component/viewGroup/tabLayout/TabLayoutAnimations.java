/*
 * Supplies one shared instance of each of five interpolators, plus an integer interpolation
 * helper.
 */
package com.valvotra.common.component.viewGroup.tabLayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Shared interpolators and an integer interpolation helper.
 */
class TabLayoutAnimations {

    static final Interpolator linearInterpolator = new LinearInterpolator();

    static final Interpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();

    static final Interpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();

    static final Interpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();

    static final Interpolator decelerateInterpolator = new DecelerateInterpolator();


    static int interpolate(int startValue, int endValue, float fraction) {
        // Rounds the scaled difference. For example, start 10, end 20 and fraction 0.25 give 10 +
        // round(2.5) = 13; a fraction outside 0..1 extrapolates past the end points.
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
