package com.valvotra.plus.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import coil.ImageLoader
import coil.b_2
import coil.c_2
import coil.decode.ImageDecoderDecoder
import coil.decode.h
import coil.request.i
import com.huantansheng.easyphotos.c.a

//coil和easyPhotos适配
object CoilImageLoader : a {
    /**
     * Loads through the shared loader obtained from b_2.a rather than building a new one.
     */
    override fun a(context: Context, uri: Uri, imageView: ImageView) {
        b_2.a(imageView.context)
            .a(
                i.a(imageView.context)
                .e(uri)
                .d(true)
                .o(imageView)
                .b())
    }

    /**
     * Always returns null; no bitmap is produced here.
     */
    override fun b(context: Context, uri: Uri, width: Int, height: Int): Bitmap? {
        return null
    }

    @SuppressLint("NewApi")
    override fun c(context: Context, gifUri: Uri, imageView: ImageView) {
        // A new ImageLoader is built on every call so a GIF decoder can be registered:
        // ImageDecoderDecoder on API 28+, h() below that.
        val imageLoader = ImageLoader.Builder(context)
            .e(c_2.a().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) a(ImageDecoderDecoder(context)) else a(
                    h()
                )
            }.d())
            .b()
        imageLoader.a(i.a(imageView.context).e(gifUri).d(true).o(imageView).b())
    }

    /**
     * Uses the shared loader with no GIF-specific decoder, unlike c.
     */
    override fun d(context: Context, gifUri: Uri, imageView: ImageView) {
        b_2.a(imageView.context)
            .a(
                i.a(imageView.context)
                .e(gifUri)
                .d(true)
                .o(imageView)
                .b())
    }
}
