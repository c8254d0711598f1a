/*
 * Gives typed access to the activity_finger_mark layout through view binding. The layout holds two
 * buttons, nested layouts, a Group, an icon, a scroll view, a RecyclerView, a toolbar with its
 * title, eight item text views and two dividers, all under a ConstraintLayout root. inflate
 * creates the layout detached and passes it to bind, which looks up the twenty-one child views by
 * ID in field order, each only after the previous one was found. Only a complete set yields an
 * instance; the first missing view ends the search with a NullPointerException that names its
 * resource.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.ota.R;

/**
 * Immutable after construction: every view field is public final and non-null once bind succeeds.
 */
public final class OrderDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final AppCompatButton btnLeft;
    @NonNull
    public final AppCompatButton btnRight;
    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final ConstraintLayout layoutBottom;
    /**
     * A ConstraintLayout Group: setting its visibility applies to the views it references.
     */
    @NonNull
    public final Group groupEmpty;
    @NonNull
    public final AppCompatImageView imageIcon;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Holds the RecyclerView only; this class sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * This is the AppCompat Toolbar type; a platform android.widget.Toolbar under this ID would
     * fail the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView titleView;
    /**
     * tvItemOne to tvItemEight are filled in order from tv_item_one to tv_item_eight.
     */
    @NonNull
    public final AppCompatTextView tvItemOne;
    @NonNull
    public final AppCompatTextView tvItemTwo;
    @NonNull
    public final AppCompatTextView tvItemThree;
    @NonNull
    public final AppCompatTextView tvItemFour;
    @NonNull
    public final AppCompatTextView tvItemFive;
    @NonNull
    public final AppCompatTextView tvItemSix;
    @NonNull
    public final AppCompatTextView tvItemSeven;
    @NonNull
    public final AppCompatTextView tvItemEight;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerLine;
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Private: only bind constructs instances, after checking every argument for null.
     */
    private OrderDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnLeft, @NonNull AppCompatButton btnRight, @NonNull ConstraintLayout layoutTop, @NonNull ConstraintLayout layoutBottom, @NonNull Group groupEmpty, @NonNull AppCompatImageView imageIcon, @NonNull ConstraintLayout layoutContent, @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView tvItemOne, @NonNull AppCompatTextView tvItemTwo, @NonNull AppCompatTextView tvItemThree, @NonNull AppCompatTextView tvItemFour, @NonNull AppCompatTextView tvItemFive, @NonNull AppCompatTextView tvItemSix, @NonNull AppCompatTextView tvItemSeven, @NonNull AppCompatTextView tvItemEight, @NonNull View dividerOne, @NonNull View dividerLine) {
        this.mRootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.groupEmpty = groupEmpty;
        this.imageIcon = imageIcon;
        this.layoutContent = layoutContent;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.tvItemOne = tvItemOne;
        this.tvItemTwo = tvItemTwo;
        this.tvItemThree = tvItemThree;
        this.tvItemFour = tvItemFour;
        this.tvItemFive = tvItemFive;
        this.tvItemSix = tvItemSix;
        this.tvItemSeven = tvItemSeven;
        this.tvItemEight = tvItemEight;
        this.dividerOne = dividerOne;
        this.dividerLine = dividerLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root without any lookup; it is never null after construction.
        return this.mRootView;
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view is created unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, though passing parent still lets the inflater build layout
        // params from it. When attachToParent is true the view is added with addView afterwards,
        // which needs a non-null parent. Either way the binding wraps the inflated view, not
        // parent.
        View view = inflater.inflate(R.layout.activity_finger_mark, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // bind throws if the inflated layout lacks any required view, so a mismatch surfaces at
        // inflate time rather than at first use.
        return bind(view);
    }

    @NonNull
    public static OrderDetailBinding bind(@NonNull View view) {
        // missingId is set before each lookup, so on failure it names the first absent view.
        // Example: with btn_left and btn_right present but layout_top absent, the chain stops with
        // missingId equal to layout_top and no later lookup runs.
        int missingId = R.id.btn_left;
        AppCompatButton btnLeft = view.findViewById(R.id.btn_left);
        if (btnLeft != null) {
            missingId = R.id.btn_right;
            // Each nested branch runs only when the view before it was found, so lookups never
            // continue past a gap.
            AppCompatButton btnRight = view.findViewById(R.id.btn_right);
            if (btnRight != null) {
                missingId = R.id.layout_top;
                ConstraintLayout layoutTop = view.findViewById(R.id.layout_top);
                if (layoutTop != null) {
                    missingId = R.id.layout_bottom;
                    ConstraintLayout layoutBottom = view.findViewById(R.id.layout_bottom);
                    if (layoutBottom != null) {
                        missingId = R.id.group_empty;
                        // findViewById searches the whole subtree under view, so each ID may sit
                        // at any depth.
                        Group groupEmpty = view.findViewById(R.id.group_empty);
                        if (groupEmpty != null) {
                            missingId = R.id.image_icon;
                            AppCompatImageView imageIcon = view.findViewById(R.id.image_icon);
                            if (imageIcon != null) {
                                missingId = R.id.layoutContent;
                                ConstraintLayout layoutContent = view.findViewById(R.id.layoutContent);
                                if (layoutContent != null) {
                                    missingId = R.id.scroll_view;
                                    NestedScrollView scrollView = view.findViewById(R.id.scroll_view);
                                    if (scrollView != null) {
                                        missingId = R.id.recycler_view;
                                        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
                                        if (recyclerView != null) {
                                            missingId = R.id.toolbar;
                                            Toolbar toolbar = view.findViewById(R.id.toolbar);
                                            if (toolbar != null) {
                                                // toolbar_title here and v_line below come from a
                                                // different package's R class than the other IDs.
                                                missingId = com.tuya.sdk.log.R.id.toolbar_title;
                                                AppCompatTextView titleView = view.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
                                                if (titleView != null) {
                                                    missingId = R.id.tv_item_one;
                                                    // A view that is present but of a different class
                                                    // than declared throws ClassCastException at this
                                                    // assignment rather than being reported as missing.
                                                    AppCompatTextView tvItemOne = view.findViewById(R.id.tv_item_one);
                                                    if (tvItemOne != null) {
                                                        missingId = R.id.tv_item_two;
                                                        AppCompatTextView tvItemTwo = view.findViewById(R.id.tv_item_two);
                                                        if (tvItemTwo != null) {
                                                            missingId = R.id.tv_item_three;
                                                            AppCompatTextView tvItemThree = view.findViewById(R.id.tv_item_three);
                                                            if (tvItemThree != null) {
                                                                missingId = R.id.tv_item_four;
                                                                AppCompatTextView tvItemFour = view.findViewById(R.id.tv_item_four);
                                                                if (tvItemFour != null) {
                                                                    missingId = R.id.tv_item_five;
                                                                    AppCompatTextView tvItemFive = view.findViewById(R.id.tv_item_five);
                                                                    if (tvItemFive != null) {
                                                                        missingId = R.id.tv_item_six;
                                                                        AppCompatTextView tvItemSix = view.findViewById(R.id.tv_item_six);
                                                                        if (tvItemSix != null) {
                                                                            missingId = R.id.tv_item_seven;
                                                                            AppCompatTextView tvItemSeven = view.findViewById(R.id.tv_item_seven);
                                                                            if (tvItemSeven != null) {
                                                                                missingId = R.id.tv_item_eight;
                                                                                AppCompatTextView tvItemEight = view.findViewById(R.id.tv_item_eight);
                                                                                if (tvItemEight != null) {
                                                                                    missingId = R.id.divider_one;
                                                                                    View dividerOne = view.findViewById(R.id.divider_one);
                                                                                    if (dividerOne != null) {
                                                                                        missingId = com.tuya.sdk.log.R.id.v_line;
                                                                                        // Last required view; once it is found, every local
                                                                                        // is non-null.
                                                                                        View dividerLine = view.findViewById(com.tuya.sdk.log.R.id.v_line);
                                                                                        if (dividerLine != null) {
                                                                                            // The root cast runs only after all twenty-one
                                                                                            // lookups succeed; a root that is not a
                                                                                            // ConstraintLayout throws ClassCastException here.
                                                                                            return new OrderDetailBinding((ConstraintLayout) view, btnLeft, btnRight, layoutTop, layoutBottom, groupEmpty, imageIcon, layoutContent, scrollView, recyclerView, toolbar, titleView, tvItemOne, tvItemTwo, tvItemThree, tvItemFour, tvItemFive, tvItemSix, tvItemSeven, tvItemEight, dividerOne, dividerLine);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only through a failed lookup; getResourceName renders the ID as
        // package:type/name, and itself throws Resources.NotFoundException if the ID is unknown to
        // these resources.
        String resourceName = view.getResources().getResourceName(missingId);
        // Callers see a NullPointerException whose message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
