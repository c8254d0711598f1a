package com.valvotra.plus.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.huantansheng.easyphotos.engine.ImageEngine

//coil和easyPhotos适配
object CoilImageLoader : ImageEngine {
    /**
     * Loads through the shared loader obtained from Coil.imageLoader rather than building a new one.
     */
    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        Coil.imageLoader(imageView.context)
            .enqueue(
                ImageRequest.Builder(imageView.context)
                .data(uri)
                .crossfade(true)
                .target(imageView)
                .build())
    }

    /**
     * Always returns null; no bitmap is produced here.
     */
    override fun getCacheBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap? {
        return null
    }

    @SuppressLint("NewApi")
    override fun loadGif(context: Context, gifUri: Uri, imageView: ImageView) {
        // A new ImageLoader is built on every call so a GIF decoder can be registered:
        // ImageDecoderDecoder on API 28+, GifDecoder below that.
        val imageLoader = ImageLoader.Builder(context)
            .componentRegistry(ComponentRegistry.Builder().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) add(ImageDecoderDecoder(context)) else add(
                    GifDecoder()
                )
            }.build())
            .build()
        imageLoader.enqueue(ImageRequest.Builder(imageView.context).data(gifUri).crossfade(true).target(imageView).build())
    }

    /**
     * Uses the shared loader with no GIF-specific decoder, unlike loadGif.
     */
    override fun loadGifAsBitmap(context: Context, gifUri: Uri, imageView: ImageView) {
        Coil.imageLoader(imageView.context)
            .enqueue(
                ImageRequest.Builder(imageView.context)
                .data(gifUri)
                .crossfade(true)
                .target(imageView)
                .build())
    }
}
