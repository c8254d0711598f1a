/*
 * Registers data-binding attributes that load an image into an ImageView through Coil's
 * context-wide image loader. Each adapter builds one request targeting the view, uses the same
 * drawable as both placeholder and error image, and enqueues it without blocking. The adapters
 * differ only in the data source and which drawable stands in. A null value skips the request, so
 * the view keeps whatever it last showed.
 */
package com.valvotra.plus.view

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import coil.imageLoader
import coil.request.ImageRequest
import com.valvotra.plus.R
import java.io.File

object ImageBindingAdapter {
    /**
     * JvmStatic exposes a static method, which generated binding code calls without an instance of
     * the object.
     */
    @JvmStatic
    @BindingAdapter("imagePathWithSmallLoading")
    fun bindImageFileWithSmallLoading(imageView: ImageView, path: String?) {
        // The path is wrapped in a File so Coil reads from local storage rather than treating the
        // string as a URL.
        path?.let { imagePath ->
            val file = File(imagePath)
            imageView.context.imageLoader.enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(file)
                    .target(imageView)
                    .placeholder(R.drawable.ic_cloudspring_icon_cool_loading_xiao)
                    .error(R.drawable.ic_cloudspring_icon_cool_loading_xiao)
                    .build()
            )
        }
    }

    @JvmStatic
    @BindingAdapter("imageUrl")
    fun bindImageUrl(imageView: ImageView, url: String?) {
        // The string goes to Coil unchanged, so Coil's own mapping decides how to fetch it.
        url?.let {
            imageView.context.imageLoader.enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(it)
                    .target(imageView)
                    .placeholder(R.drawable.ic_loading)
                    .error(R.drawable.ic_loading)
                    .build()
            )
        }
    }

    @JvmStatic
    @BindingAdapter("imageUrlWithSmallLoading")
    fun bindImageUrlWithSmallLoading(imageView: ImageView, url: String?) {
        url?.let {
            imageView.context.imageLoader.enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(it)
                    .target(imageView)
                    .placeholder(R.drawable.ic_cloudspring_icon_cool_loading_xiao)
                    .error(R.drawable.ic_cloudspring_icon_cool_loading_xiao)
                    .build()
            )
        }
    }
    @JvmStatic
    @BindingAdapter("imageUrlWithFurnitureLoading")
    fun bindImageUrlWithFurnitureLoading(imageView: ImageView, url: String?) {
        url?.let {
            imageView.context.imageLoader.enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(it)
                    .target(imageView)
                    .placeholder(R.drawable.ic_eye_loading)
                    .error(R.drawable.ic_eye_loading)
                    .build()
            )
        }
    }


}
