/*
 * Binds banner pages whose data are drawable resource ids, loading each id into the page's image
 * view with Coil and showing the default banner while loading or on failure.
 */
package com.valvotra.plus.ui.smart

import coil.load
import coil.request.CachePolicy
import com.valvotra.plus.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class DrawableBannerAdapter(
    private val list: List<Int>
) : BannerImageAdapter<Int>(list) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: Int,
        position: Int,
        size: Int
    ) {
        holder.imageView.load(data) {
            placeholder(R.drawable.default_banner)
            error(R.drawable.default_banner)
            memoryCachePolicy(CachePolicy.ENABLED)
        }
    }
}
