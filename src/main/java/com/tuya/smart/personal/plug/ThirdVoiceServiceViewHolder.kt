/*
 * Binds a list of service entries into a row of up to three clickable slots, plus an optional
 * "more" title. The constructor looks up every view once. It wires each slot's click either to
 * redirect temporary users to complete their user info or to open the bound entry through
 * ThirdServiceUtils. update() copies entries from the list into the lateinit items and fills each
 * slot's icon, title and discount badge. The constructor's type decides how many slots are filled,
 * and whether the more title gets its arrow, its click and its visibility toggling. Slot clicks
 * read those items, so a slot only opens something after update has assigned its entry.
 */
package com.tuya.smart.personal.plug

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.personal.R
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.config.ConfigUtils
import com.tuya.smart.personal.config.bean.LinkBean
import com.tuya.smart.personal.ui.base.bean.SingleServiceBean
import com.tuya.smart.personal.utils.ThirdServiceUtils
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.tuya.smart.uispecs.component.util.TextViewDrawableShader

/**
 * The type argument chooses the slot mode: 1, 2 or 3 slots. findViewById returns null for an id
 * the inflated layout lacks, and every later use is a safe call, so a missing view is skipped
 * rather than crashing.
 */
class ThirdVoiceServiceViewHolder(itemView: View, type: Int) :
    AbsTextViewHolder<ThirdVoiceServiceBean?>(itemView) {
    /**
     * Set once in init. update has branches only for 1, 2 and 3, so any other value binds nothing
     * beyond super.update.
     */
    private var mType = 0

    private var iconImageViewAlexa: SimpleDraweeView? = null
    private var itemNameViewAlexa: TextView? = null

    private var iconImageViewGoogle: SimpleDraweeView? = null
    private var itemNameViewGoogle: TextView? = null

    private var iconImageViewIfttt: SimpleDraweeView? = null
    private var itemNameViewIfttt: TextView? = null

    private var tv_discounts_alexa: TextView? = null
    private var tv_discounts_google: TextView? = null
    private var tv_discounts_ifttt: TextView? = null

    private var moreServiceTitle: TextView? = null

    /**
     * Both cl_third_service_only_one and cl_alexa_service open itemAlexa, so either container can
     * act as the first slot in the layout.
     */
    private var cl_third_service_only_one: ConstraintLayout? = null
    private var cl_alexa_service: ConstraintLayout? = null
    private var cl_google_service: ConstraintLayout? = null
    private var cl_ifttt_service: ConstraintLayout? = null

    /**
     * Assigned only inside update. The click listeners check isInitialized first, so tapping a
     * slot before a bind has reached it does nothing instead of throwing
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemAlexa: SingleServiceBean
    private lateinit var itemGoogle: SingleServiceBean
    private lateinit var itemIfttt: SingleServiceBean

    init {
        mType = type
        iconImageViewAlexa = itemView.findViewById(R.id.iv_alexa_service)
        itemNameViewAlexa = itemView.findViewById(R.id.tv_alexa_service)

        iconImageViewGoogle = itemView.findViewById(R.id.iv_google_service)
        itemNameViewGoogle = itemView.findViewById(R.id.tv_google_service)

        iconImageViewIfttt = itemView.findViewById(R.id.iv_ifttt_service)
        itemNameViewIfttt = itemView.findViewById(R.id.tv_ifttt_service)

        tv_discounts_alexa = itemView.findViewById(R.id.tv_discounts_alexa)
        tv_discounts_google = itemView.findViewById(R.id.tv_discounts_google)
        tv_discounts_ifttt = itemView.findViewById(R.id.tv_discounts_ifttt)

        moreServiceTitle = itemView.findViewById(R.id.tv_more_service_title)

        cl_third_service_only_one = itemView.findViewById(R.id.cl_third_service_only_one)
        cl_alexa_service = itemView.findViewById(R.id.cl_alexa_service)
        cl_google_service = itemView.findViewById(R.id.cl_google_service)
        cl_ifttt_service = itemView.findViewById(R.id.cl_ifttt_service)

        // Checking for a temporary user at click time, not at bind time, means a user who
        // completes their info later opens the service on the next tap without a rebind.
        cl_third_service_only_one?.setOnClickListener {
            if (ThirdServiceUtils.isTemporaryUser()) {
                ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
            } else if (this::itemAlexa.isInitialized) {
                ThirdServiceUtils.jumpThirdService(this.itemAlexa, itemView.context)
            }
        }
        cl_alexa_service?.setOnClickListener {
            if (ThirdServiceUtils.isTemporaryUser()) {
                ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
            } else if (this::itemAlexa.isInitialized) {
                ThirdServiceUtils.jumpThirdService(this.itemAlexa, itemView.context)
            }
        }
        cl_google_service?.setOnClickListener {
            if (ThirdServiceUtils.isTemporaryUser()) {
                ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
            } else if (this::itemGoogle.isInitialized) {
                ThirdServiceUtils.jumpThirdService(this.itemGoogle, itemView.context)
            }
        }
        cl_ifttt_service?.setOnClickListener {
            if (ThirdServiceUtils.isTemporaryUser()) {
                ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
            } else if (this::itemIfttt.isInitialized) {
                ThirdServiceUtils.jumpThirdService(this.itemIfttt, itemView.context)
            }
        }
        // Uses the constructor argument. Only mode 3 decorates the more title and makes it
        // clickable. In modes 1 and 2 the title keeps its layout state, because update toggles its
        // visibility only in mode 3.
        if (type == 3) {
            // Only the third of the four drawable entries is set. ColorStateList.valueOf applies
            // one colour to every view state.
            TextViewDrawableShader.setDrawable(
                moreServiceTitle,
                arrayOf<Drawable?>(
                    null,
                    null,
                    ContextCompat.getDrawable(itemView.context, R.drawable.baselist_text_more),
                    null
                ),
                ColorStateList.valueOf(
                    TyTheme.B6().n6
                )
            )
            moreServiceTitle?.setOnClickListener {
                if (ThirdServiceUtils.isTemporaryUser()) {
                    ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)
                } else {
                    // Resolves the "more_service" config path, with the RouterConstants URI passed
                    // as the second argument. The resolved link.link is what the router opens.
                    val link: LinkBean = ConfigUtils.path(
                        "more_service",
                        RouterConstants.getUri("more_service")
                    )
                    val bundle = Bundle()
                    // Passes service type 1 to the opened page in the bundle.
                    bundle.putInt("extra_service_type", 1)
                    UrlRouter.execute(itemView.context, link.link, bundle)
                }
            }
        }
    }

    /**
     * The null or empty guard lets only a non-empty list past, so get(0) is always in range below.
     * Higher indexes depend on the mode's precondition.
     */
    override fun update(dataBean: ThirdVoiceServiceBean?) {
        super.update(dataBean)
        // Returning on a null or empty list leaves the views with whatever the previous bind set
        // and leaves the lateinit items unassigned. A click on a slot before any successful bind
        // does nothing.
        if (dataBean?.list.isNullOrEmpty()) return

        when (mType) {
            1 -> {
                // The !! throws NullPointerException if the first entry itself is null. The title
                // and icon are read again through safe calls.
                itemAlexa = dataBean?.list?.get(0)!!
                val path1 = dataBean?.list?.get(0)?.icon
                val isDiscounts = dataBean?.list?.get(0)?.isDiscounts

                // The Uri is parsed whatever the path, but the image is set only for a non-empty
                // path, so an empty icon keeps the image from the previous bind.
                var iconUrl = Uri.parse(path1)
                if (path1?.isNotEmpty() == true) iconImageViewAlexa?.setImageURI(iconUrl)

                // A null isDiscounts leaves the badge as it was. true shows it, and false uses
                // GONE so the badge takes no layout space.
                isDiscounts?.let { if (it) tv_discounts_alexa?.visibility = View.VISIBLE else tv_discounts_alexa?.visibility = View.GONE }

                val itemname = dataBean?.list?.get(0)?.title
                // An empty or null title keeps the previous text rather than blanking the slot.
                if (itemname?.isNotEmpty() == true) itemNameViewAlexa?.text = itemname
            }
            2 -> {
                // Mode 2 needs at least two entries. With a one-entry list, get(1) throws
                // IndexOutOfBoundsException.
                itemAlexa = dataBean?.list?.get(0)!!
                itemGoogle = dataBean?.list?.get(1)!!

                val path1 = dataBean?.list?.get(0)?.icon
                var iconUrl = Uri.parse(path1)
                val isDiscounts1 = dataBean?.list?.get(0)?.isDiscounts
                val itemname1 = dataBean?.list?.get(0)?.title

                if (path1?.isNotEmpty() == true) iconImageViewAlexa?.setImageURI(iconUrl)

                isDiscounts1?.let { if (it) tv_discounts_alexa?.visibility = View.VISIBLE else tv_discounts_alexa?.visibility = View.GONE }
                if (itemname1?.isNotEmpty() == true) itemNameViewAlexa?.text = itemname1

                val path2 = dataBean?.list?.get(1)?.icon
                // iconUrl is reused for the second slot, so it must be reparsed from path2 before
                // use.
                iconUrl = Uri.parse(path2)
                val itemname2 = dataBean?.list?.get(1)?.title
                if (path2?.isNotEmpty() == true) iconImageViewGoogle?.setImageURI(iconUrl)

                dataBean?.list?.get(1)?.isDiscounts?.let {
                    if (it) tv_discounts_google?.visibility =
                        View.VISIBLE else tv_discounts_google?.visibility = View.GONE
                }
                if (itemname2?.isNotEmpty() == true) itemNameViewGoogle?.text = itemname2
            }
            3 -> {
                // Mode 3 needs at least three entries, because indexes 1 and 2 are read without a
                // size check.
                itemAlexa = dataBean?.list?.get(0)!!

                val path1 = dataBean?.list?.get(0)?.icon
                var iconUrl = Uri.parse(path1)
                val isDiscounts1 = dataBean?.list?.get(0)?.isDiscounts
                val itemname1 = dataBean?.list?.get(0)?.title

                if (path1?.isNotEmpty() == true) iconImageViewAlexa?.setImageURI(iconUrl)

                isDiscounts1?.let { if (it) tv_discounts_alexa?.visibility = View.VISIBLE else tv_discounts_alexa?.visibility = View.GONE }
                if (itemname1?.isNotEmpty() == true) itemNameViewAlexa?.text = itemname1

                val path2 = dataBean?.list?.get(1)?.icon
                // Assigning itemGoogle after reading path2 has no effect on the result. Both come
                // from the same entry.
                itemGoogle = dataBean?.list?.get(1)!!
                iconUrl = Uri.parse(path2)
                val itemname2 = dataBean?.list?.get(1)?.title
                if (path2?.isNotEmpty() == true) iconImageViewGoogle?.setImageURI(iconUrl)

                dataBean?.list?.get(1)?.isDiscounts?.let {
                    if (it) tv_discounts_google?.visibility =
                        View.VISIBLE else tv_discounts_google?.visibility = View.GONE
                }
                if (itemname2?.isNotEmpty() == true) itemNameViewGoogle?.text = itemname2

                val path3 = dataBean?.list?.get(2)?.icon
                iconUrl = Uri.parse(path3)
                val itemname3 = dataBean?.list?.get(2)?.title
                // The third title is written before itemIfttt is assigned, the reverse of the
                // order used in the first two slots.
                if (itemname3?.isNotEmpty() == true) itemNameViewIfttt?.text = itemname3


                itemIfttt = dataBean?.list?.get(2)!!
                if (path3?.isNotEmpty() == true) iconImageViewIfttt?.setImageURI(iconUrl)

                dataBean?.list?.get(2)?.isDiscounts?.let {
                    if (it) tv_discounts_ifttt?.visibility =
                        View.VISIBLE else tv_discounts_ifttt?.visibility = View.GONE
                }

                // Shows the more title only when there are entries beyond the three drawn slots.
                // For example, 4 entries gives VISIBLE, and exactly 3 gives GONE. Entries past
                // index 2 are never drawn in this row.
                if (dataBean?.list?.size!! > 3) {
                    moreServiceTitle?.visibility = View.VISIBLE
                } else {
                    moreServiceTitle?.visibility = View.GONE
                }
            }
        }
    }


}
