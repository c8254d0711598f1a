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
 * View binding for the order detail layout; every one of its child views is required.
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
    @NonNull
    public final Group groupEmpty;
    @NonNull
    public final AppCompatImageView imageIcon;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView titleView;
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
    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Private so instances come only from bind, which checks every view first.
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
        return this.mRootView;
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachToParent false and then added by hand, so the return value
     * is always the inflated root rather than the parent. When attachToParent is true, parent must
     * not be null.
     */
    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131558498, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Looks up each view in order, and stops at the first one that is missing.
     */
    @NonNull
    public static OrderDetailBinding bind(@NonNull View view) {
        // missingId always holds the ID being looked up, so the exception names the first view
        // that was not found.
        int missingId = 2131361996;
        AppCompatButton btnLeft = view.findViewById(2131361996);
        if (btnLeft != null) {
            missingId = 2131361997;
            AppCompatButton btnRight = view.findViewById(2131361997);
            if (btnRight != null) {
                missingId = 2131362104;
                ConstraintLayout layoutTop = view.findViewById(2131362104);
                if (layoutTop != null) {
                    missingId = 2131362105;
                    ConstraintLayout layoutBottom = view.findViewById(2131362105);
                    if (layoutBottom != null) {
                        missingId = 2131362399;
                        Group groupEmpty = view.findViewById(2131362399);
                        if (groupEmpty != null) {
                            missingId = 2131362746;
                            AppCompatImageView imageIcon = view.findViewById(2131362746);
                            if (imageIcon != null) {
                                missingId = 2131362872;
                                ConstraintLayout layoutContent = view.findViewById(2131362872);
                                if (layoutContent != null) {
                                    missingId = 2131363238;
                                    NestedScrollView scrollView = view.findViewById(2131363238);
                                    if (scrollView != null) {
                                        missingId = 2131363481;
                                        RecyclerView recyclerView = view.findViewById(2131363481);
                                        if (recyclerView != null) {
                                            // The toolbar ID comes from a different R class than
                                            // the title ID; both must resolve to IDs that appear
                                            // in this layout.
                                            missingId = R.id.toolbar;
                                            Toolbar toolbar = view.findViewById(R.id.toolbar);
                                            if (toolbar != null) {
                                                missingId = com.tuya.sdk.log.R.id.toolbar_title;
                                                AppCompatTextView titleView = view.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
                                                if (titleView != null) {
                                                    missingId = 2131364139;
                                                    AppCompatTextView tvItemOne = view.findViewById(2131364139);
                                                    if (tvItemOne != null) {
                                                        missingId = 2131364351;
                                                        AppCompatTextView tvItemTwo = view.findViewById(2131364351);
                                                        if (tvItemTwo != null) {
                                                            missingId = 2131364354;
                                                            AppCompatTextView tvItemThree = view.findViewById(2131364354);
                                                            if (tvItemThree != null) {
                                                                missingId = 2131364355;
                                                                AppCompatTextView tvItemFour = view.findViewById(2131364355);
                                                                if (tvItemFour != null) {
                                                                    missingId = 2131364356;
                                                                    AppCompatTextView tvItemFive = view.findViewById(2131364356);
                                                                    if (tvItemFive != null) {
                                                                        missingId = 2131364357;
                                                                        AppCompatTextView tvItemSix = view.findViewById(2131364357);
                                                                        if (tvItemSix != null) {
                                                                            missingId = 2131364358;
                                                                            AppCompatTextView tvItemSeven = view.findViewById(2131364358);
                                                                            if (tvItemSeven != null) {
                                                                                missingId = 2131364359;
                                                                                AppCompatTextView tvItemEight = view.findViewById(2131364359);
                                                                                if (tvItemEight != null) {
                                                                                    missingId = 2131364604;
                                                                                    View dividerOne = view.findViewById(2131364604);
                                                                                    if (dividerOne != null) {
                                                                                        missingId = com.tuya.sdk.log.R.id.v_line;
                                                                                        View dividerLine = view.findViewById(com.tuya.sdk.log.R.id.v_line);
                                                                                        if (dividerLine != null) {
                                                                                            // The cast requires that the layout root is a
                                                                                            // ConstraintLayout.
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

        // getResourceName throws Resources.NotFoundException if the ID does not belong to the
        // app's resources.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
