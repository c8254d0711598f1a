/*
 * Supplies the layout and the four state views that the adapter library's load-more footer
 * switches between; the base class builds the root from getRootView, then asks for the loading,
 * complete, end and failed views inside that holder.
 */
package com.valvotra.plus.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvotra.plus.R

class AppLoadMoreView : BaseLoadMoreView() {


    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.layout_custom_load_more)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        // Each id looked up here must exist in layout_custom_load_more, since holder.getView
        // resolves it inside the root built above.
        return holder.getView(R.id.loading)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_complete)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_end)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {

        return holder.getView(R.id.load_failed)
    }
}
