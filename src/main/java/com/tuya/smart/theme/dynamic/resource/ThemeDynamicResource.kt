/*
 * Re-applies colors, tints, drawables and corner radii to views right after inflation by
 * re-reading their XML attribute values through OptToolBox. openDynamicTheme registers one
 * ViewAttributesTransformer with the transformer manager service. Its transform calls at most one
 * type-specific handler, checking TextView, then ActionBarContainer, ImageView and CardView, and
 * then always runs handleBackground on the same view. Each handler walks the AttributeSet by index
 * and matches attribute names against the string fields. It writes a value only when OptToolBox
 * returns non-null, so an unresolved attribute keeps whatever inflation set. A "style" attribute
 * makes the handlers read DynamicThemeStyle through obtainStyledAttributes instead, and they
 * recycle each TypedArray afterwards.
 */
package com.tuya.smart.theme.dynamic.resource

import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionBarContainer
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.tuya.android.dynamic_resource_api.AbsTransformerManagerService
import com.tuya.android.dynamic_resource_api.ViewAttributesTransformer
import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.R
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.dynamic.resource.core.OptToolBox
import com.tuya.smart.theme.dynamic.resource.util.Logger
import com.tuya.smart.theme.dynamic.resource.util.ReflectionUtil

object ThemeDynamicResource {

    //ImageView
    private var attributeTint = "tint"
    /**
     * Names are compared by exact string equality with getAttributeName, which is why the bare and
     * the prefixed spellings are both kept; an attribute spelled any other way is ignored.
     */
    private var attributeAndroidTint = "android:tint"
    private var attributeAppTint = "app:tint"

    //TextView
    private var attributeTextColor = "textColor"
    private var attributeAndroidTextColor = "android:textColor"
    private var attributeTextColorHint = "textColorHint"
    private var attributeAndroidTextColorHint = "android:textColorHint"
    private var attributeDrawableTint = "drawableTint"
    private var attributeAndroidDrawableTint = "android:drawableTint"

    //CardView
    private var attributeCardCornerRadius = "cardCornerRadius"
    private var attributeCardBackgroundColor = "cardBackgroundColor"


    /**
     * On a style attribute the handlers do not read its raw value; they resolve the whole set
     * through DynamicThemeStyle instead.
     */
    private var attributeStyle = "style"

    //background
    private var attributeBackground = "background"
    private var attributeAndroidBackground = "android:background"
    private var attributeBackgroundTint = "backgroundTint"
    private var attributeAndroidBackgroundTint = "android:backgroundTint"
    private var attributeForegroundTint = "foregroundTint"
    private var attributeAndroidForegroundTint = "android:foregroundTint"

    /**
     * Acts only when the set has a style attribute. It then reads the title text style and the
     * background from DynamicThemeStyle, and reapplies them to the inner Toolbar.
     */
    internal fun handleActionBarContainer(view: View, attributeSet: AttributeSet) {

        for (index: Int in 0 until attributeSet.attributeCount) {
            val name = attributeSet.getAttributeName(index)
            if (name == attributeStyle) {


                // DefaultDynamicThemeStyle supplies values for attributes that neither the XML nor
                // its style sets; a defStyleAttr of 0 skips the theme's default style.
                val array = view.context.obtainStyledAttributes(
                        attributeSet,
                        R.styleable.DynamicThemeStyle,
                        0,
                        R.style.DefaultDynamicThemeStyle
                )

                val attrTitleTextStyle = TypedValue()
                array.getValue(R.styleable.DynamicThemeStyle_android_titleTextStyle, attrTitleTextStyle)

                val attrBackground = TypedValue()
                array.getValue(R.styleable.DynamicThemeStyle_android_background,  attrBackground)

                // getValue copied the data into these TypedValue objects, so they stay usable
                // after recycle and inside the listener below.
                array.recycle()


                // Only a reference can be opened as a style; any other type skips the title
                // handling entirely, and the background with it.
                if (attrTitleTextStyle.type == TypedValue.TYPE_REFERENCE) {
                    val array2 = view.context.obtainStyledAttributes(attrTitleTextStyle.resourceId, R.styleable.DynamicTitleTextStyle)

                    val attrTextColor = TypedValue()
                    array2.getValue(R.styleable.DynamicTitleTextStyle_android_textColor,  attrTextColor)

                    // The Toolbar may not be laid out at inflation time, so the work runs on
                    // layout changes. The listener is never removed, so it resolves and sets the
                    // colors again on every later layout.
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

                            val titleColor = OptToolBox.optColor(view.context, attrTextColor)
                            // Returns without touching anything when the container has no child
                            // with the action_bar id.
                            val toolbar = view.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar) ?: return
                            titleColor?.apply {
                                toolbar.setTitleTextColor(this)
                            }

                            OptToolBox.optDrawable(view.context, attrBackground, view.context.theme)?.apply {
                                toolbar.background = this
                            }

                            // Reads the Toolbar's title view by reflection and clears its
                            // background; a result that is not a TextView is left alone.
                            ReflectionUtil.getFieldValue(toolbar, "mTitleTextView").apply {
                                if (this is TextView) {
                                    this.background = null
                                }
                            }


                        }
                    })
                    array2.recycle()
                }
            }
        }
    }

    /**
     * Runs for every view after its type handler. Plain background and tint values are resolved
     * from the raw attribute string. Background tint needs API 21 and foreground tint API 23; on
     * older devices both are skipped without notice.
     */
    internal fun handleBackground(view: View, attributeSet: AttributeSet) {

        for (index: Int in 0 until attributeSet.attributeCount) {
            val name = attributeSet.getAttributeName(index)
            when (name) {
                attributeBackground, attributeAndroidBackground -> {
                    val attValue = attributeSet.getAttributeValue(index)
                    OptToolBox.optDrawable(view.context, attValue, view.context.theme)?.apply {
                        view.background = this
                    }
                }
                attributeBackgroundTint, attributeAndroidBackgroundTint -> {
                    val attValue = attributeSet.getAttributeValue(index)
                    OptToolBox.optColor(view.context, attValue, view.context.theme)?.apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) view.backgroundTintList = this
                    }
                }
                attributeForegroundTint, attributeAndroidForegroundTint -> {
                    val attValue = attributeSet.getAttributeValue(index)
                    OptToolBox.optColor(view.context, attValue, view.context.theme)?.apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) view.foregroundTintList = this
                    }
                }
                // For a TextView this sets the background a second time, after setTextStyle has
                // already applied the same resolved value.
                attributeStyle -> {

                    val array = view.context.obtainStyledAttributes(
                            attributeSet,
                            R.styleable.DynamicThemeStyle,
                            0,
                            R.style.DefaultDynamicThemeStyle
                    )

                    val attrBackground = TypedValue()
                    array.getValue(R.styleable.DynamicThemeStyle_android_background,  attrBackground)



                    OptToolBox.optDrawable(view.context, attrBackground, view.context.theme)?.apply {
                        view.background = this
                    }

                    array.recycle()
                }
            }
        }
    }

    /**
     * Casts without checking, so it must only be called for views that passed isCardView.
     */
    internal fun handleCardView(view: View, attributeSet: AttributeSet) {

        for (index: Int in 0 until attributeSet.attributeCount) {
            val name = attributeSet.getAttributeName(index)
            when (name) {
                attributeCardCornerRadius -> {
                    val attValue = attributeSet.getAttributeValue(index)
                    // optPx gives whole pixels, which are converted to the Float that radius
                    // expects.
                    val px = OptToolBox.optPx(view.context, attValue)
                    (view as CardView).radius = px.toFloat()
                }
                attributeCardBackgroundColor -> {
                    val attValue = attributeSet.getAttributeValue(index)
                    // As in the other handlers, a null result leaves the inflated color as it is.
                    val color = OptToolBox.optColor(view.context, attValue, view.context.theme)
                    color?.apply { (view as CardView).setCardBackgroundColor(this) }
                }
            }
        }
    }

    /**
     * Tint lists exist only from API 21, so on older devices the tint stays as inflated.
     */
    internal fun handleImageView(view: View, attributeSet: AttributeSet) {
        for (index: Int in 0 until attributeSet.attributeCount) {
            val name = attributeSet.getAttributeName(index)
            when (name) {
                attributeTint, attributeAndroidTint, attributeAppTint -> {
                    val attValue = attributeSet.getAttributeValue(index)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        OptToolBox.optColor(view.context, attValue, view.context.theme)?.apply {
                            (view as ImageView).imageTintList = this
                        }
                    }
                }
            }
        }
    }

    /**
     * Text and hint colors apply at any API level; the compound drawable tint applies only on API
     * 23 and above.
     */
    internal fun handleTextView(view: View, attributeSet: AttributeSet) {

        for (index: Int in 0 until attributeSet.attributeCount) {
            val name = attributeSet.getAttributeName(index)
            when (name) {
                attributeTextColor, attributeAndroidTextColor -> {
                    val attValue = attributeSet.getAttributeValue(index)
                    setTextColor(view, attValue)
                }
                attributeTextColorHint, attributeAndroidTextColorHint -> {
                    val attValue = attributeSet.getAttributeValue(index)
                    OptToolBox.optColor(view.context, attValue, view.context.theme)?.apply {
                        (view as TextView).setHintTextColor(this)
                    }
                }
                attributeDrawableTint, attributeAndroidDrawableTint -> {
                    val attValue = attributeSet.getAttributeValue(index)
                    setTextDrawableTint(view, attValue)
                }
                attributeStyle -> {
                    setTextStyle(view, attributeSet)
                }
            }
        }

    }

    /**
     * isInstance also matches subclasses, so a Button, for example, takes the TextView branch in
     * transform.
     */
    internal fun isActionBarContainer(view: View) = ActionBarContainer::class.java.isInstance(view)

    internal fun isCardView(view: View) = CardView::class.java.isInstance(view)

    private fun isEditText(view: View) = EditText::class.java.isInstance(view)

    internal fun isImageView(view: View) = ImageView::class.java.isInstance(view)

    internal fun isTextView(view: View) = TextView::class.java.isInstance(view)

    private fun setTextColor(view: View, attValue: String) {
        OptToolBox.optColor(view.context, attValue, view.context.theme)?.apply {
            (view as TextView).setTextColor(this)
        }
    }

    private fun setTextDrawableTint(view: View, attValue: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            OptToolBox.optColor(view.context, attValue, view.context.theme)?.apply {
                (view as TextView).compoundDrawableTintList = this
            }
        }
    }

    /**
     * Resolves textColor and background from the set, its style and DefaultDynamicThemeStyle.
     * Unlike the raw-string lookups, the color here is resolved from a TypedValue without passing
     * a theme.
     */
    private fun setTextStyle(view: View, attributeSet: AttributeSet) {

        val array =
                view.context.obtainStyledAttributes(
                        attributeSet,
                        R.styleable.DynamicThemeStyle,
                        0,
                        R.style.DefaultDynamicThemeStyle
                )

        val attrTextColor = TypedValue()
        array.getValue(R.styleable.DynamicThemeStyle_android_textColor,  attrTextColor)

        OptToolBox.optColor(view.context, attrTextColor)?.apply {
            (view as TextView).setTextColor(this)
        }

        val attrBackground = TypedValue()
        array.getValue(R.styleable.DynamicThemeStyle_android_background,  attrBackground)


        OptToolBox.optDrawable(view.context, attrBackground, view.context.theme)?.apply {
            view.background = this
        }

        array.recycle()
    }

    /**
     * 打开动态资源的入口
     */
    fun openDynamicTheme() {

        // Turns on Logger output as a side effect of opening the feature.
        Logger.enable = true

        // If no service is found for the interface, the lookup yields null and no transformer is
        // registered.
        val qrAbsTransformerManagerService: AbsTransformerManagerService? = MicroContext.findServiceByInterface(AbsTransformerManagerService::class.java.name)
        qrAbsTransformerManagerService?.apply {
            register(object : ViewAttributesTransformer {
                // Returns the base View class, so the type checks inside transform do all the
                // narrowing.
                override fun getViewType(): Class<out View> {
                    return View::class.java
                }

                override fun transform(view: View?, attrs: AttributeSet?): View? {

                    // When TyTheme.isDebug is false, or there is no view, the view passes through
                    // untouched.
                    if (!TyTheme.isDebug || view == null) return view
                    if (attrs == null || attrs.attributeCount == 0) return view

                    // The first matching branch wins, so a view that is both a TextView and
                    // another type is handled only as a TextView.
                    when {
                        ThemeDynamicResource.isTextView(view) -> ThemeDynamicResource.handleTextView(view,
                                attrs)
                        ThemeDynamicResource.isActionBarContainer(view) -> ThemeDynamicResource.handleActionBarContainer(view,
                                attrs)
                        ThemeDynamicResource.isImageView(view) -> ThemeDynamicResource.handleImageView(
                                view, attrs)
                        ThemeDynamicResource.isCardView(view) -> ThemeDynamicResource.handleCardView(
                                view, attrs)
                    }
                    // Background handling runs for every view, whether or not a type branch
                    // matched, and the same instance is returned.
                    ThemeDynamicResource.handleBackground(view, attrs)
                    return view
                }

            })

        }

    }
}
