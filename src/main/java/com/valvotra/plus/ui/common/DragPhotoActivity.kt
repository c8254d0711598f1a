/*
 * Opens a full-screen pager over a list of local photo files, starting at the tapped index. show
 * packs the paths and index into the intent, and initView reads them back, builds one page per
 * path and jumps to that index. Each page is a fresh ImageView loaded from its file, and tapping
 * it finishes the activity.
 */
package com.valvotra.plus.ui.common

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import coil.load
import com.valvotra.common.base.BaseActivity
import com.valvotra.plus.R
import com.valvotra.plus.binding.ImagePreviewBinding

/**
 * Full-screen preview of picked photos, paged from the tapped one; a tap on a photo closes it.
 */
class DragPhotoActivity : BaseActivity() {

    companion object {
        /**
         * @param imageView the tapped thumbnail
         * @param paths the local file paths of all photos
         * @param position the index of the tapped photo in paths
         */
        fun show(activity: Activity, imageView: ImageView, paths: ArrayList<String>, position: Int) {
            // The thumbnail view is not passed on; only the paths and the start index travel in
            // the intent, under the keys initView reads.
            val intent = Intent(activity, DragPhotoActivity::class.java)
            intent.putStringArrayListExtra("key_photo_paths", paths)
            intent.putExtra("key_photo_position", position)
            activity.startActivity(intent)
        }
    }

    private val binding by lazy {
        ImagePreviewBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun getLayoutId(): Int = R.layout.activity_drag_photo

    override fun initView() {
        // A missing extra gives an empty list, so the pager has zero pages rather than failing.
        val paths = intent.getStringArrayListExtra("key_photo_paths") ?: arrayListOf()
        binding.indicator.visibility = View.GONE
        // Pages are built on demand: instantiateItem returns the view itself as the page key,
        // which is why isViewFromObject compares by identity and destroyItem can cast the key back
        // to a View to remove it.
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = paths.size

            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.load(java.io.File(paths[position]))
                image.setOnClickListener { finish() }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        // Set after the adapter so there are pages to move to; with 5 paths and position 3, the
        // fourth photo shows first.
        binding.viewPager.currentItem = intent.getIntExtra("key_photo_position", 0)
    }

    override fun initData() {
    }
}
