// Stand-in for ExoPlayer 2.12 (served only by Google's Maven, not Maven Central): a plain player that keeps its state and plays nothing.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    /**
     * The track selector is ignored; ExoPlayer applies it.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
