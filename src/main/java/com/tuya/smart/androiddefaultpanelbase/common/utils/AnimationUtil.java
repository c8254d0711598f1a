/*
 * Moves a view vertically by its own height over 200 ms, to slide it in or out.
 */
package com.tuya.smart.androiddefaultpanelbase.common.utils;

import android.view.View;

/** Slides a bottom dialog's content in from, and out to, the bottom. */
public final class AnimationUtil {
    private static final long DURATION = 200L;

    private AnimationUtil() {
    }

    public static void slideToUp(View view) {
        // Posted so that getHeight is read after layout; before layout the height is 0, and the
        // view would start at its final place.
        view.post(() -> {
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0).setDuration(DURATION).start();
        });
    }

    public static void slideToDown(View view, Runnable end) {
        // end runs once the slide completes, and the view stays translated by its full height.
        view.animate().translationY(view.getHeight()).setDuration(DURATION).withEndAction(end).start();
    }
}
