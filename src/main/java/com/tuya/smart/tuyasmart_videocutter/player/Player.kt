/*
 * Builds a looping ExoPlayer for one progressive video URL, in two variants. The first attaches
 * the player to a PlayerView and only sets the media source, so the caller must still prepare and
 * start it. The second has no view, prepares the source itself and starts playing as soon as it is
 * ready. Both register the given listener and return the player, which the caller holds and must
 * release.
 */
package com.tuya.smart.tuyasmart_videocutter.player

import android.content.Context
import android.net.Uri
import android.view.View

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

fun initPlayer(
    context: Context,
    videoUrl: String,
    playerView: PlayerView,
    listener: Player.EventListener,
): SimpleExoPlayer {
    val dataSourceFactory = DefaultDataSourceFactory(context, "luedong")
    val exoPlayerView = SimpleExoPlayer.Builder(context).build()
    // The view is shown and bound first, so frames render on it once the caller prepares the
    // player.
    playerView.visibility = View.VISIBLE
    playerView.player = exoPlayerView
    exoPlayerView.addListener(listener)
    exoPlayerView.setRepeatMode(Player.REPEAT_MODE_ALL)
    val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
    val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
    // The source is set but not prepared, so the player stays idle until the caller calls
    // prepare().
    exoPlayerView.setMediaSource(videoSource)
    return exoPlayerView
}

fun initPlayer(
    context: Context,
    videoUrl: String,
    listener: Player.EventListener,
): SimpleExoPlayer {
    val dataSourceFactory = DefaultDataSourceFactory(context, "luedong")
    val exoPlayerView = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
    exoPlayerView.addListener(listener)
    exoPlayerView.setRepeatMode(Player.REPEAT_MODE_ALL)
    // With this set before prepare, playback begins by itself once enough is buffered.
    exoPlayerView.setPlayWhenReady(true)
    val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl))
    exoPlayerView.prepare(videoSource)
    return exoPlayerView
}
