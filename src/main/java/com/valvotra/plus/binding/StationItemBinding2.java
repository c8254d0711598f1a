/*
 * Data-binding implementation for a station list row. It renders one StationInfo as a title made
 * of a fixed prefix and the cubicle number, an icon, and a status badge with its own text and
 * background drawable. setInfo or setVariable stores the value, marks bit 0 dirty and requests a
 * rebind. executeBindings then snapshots and clears the flags, evaluates the type and status
 * conditions, and writes five view properties in one step. The type decides whether the icon or
 * the badge is visible, and the status picks the badge's text and drawable.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.valvotra.plus.R;

public class StationItemBinding2 extends StationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS;

    // bit 0: info changed, bit 1: full rebind; higher bits record which branches apply
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    static {

        SPARSE_VIEW_IDS = new SparseIntArray();
        // Puts the untagged divider view into slot 4 of the array that mapBindings fills.
        SPARSE_VIEW_IDS.put(R.id.divider, 4);
    }

    public StationItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Five slots are filled here, and the private constructor reads indexes 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES,
                SPARSE_VIEW_IDS));
    }

    private StationItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 4 becomes the divider, 2 the icon, 1 the title text and 3 the badge text. 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.imageIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textTitle.setTag(null);
        this.textValue.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first pass writes every view property, even with station
        // still null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted, the same id passed to notifyPropertyChanged in setInfo.
        // Any other id returns false.
        if (5 == variableId) {
            setInfo((com.valvotra.plus.model.StationInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any pending bits with bit 1, which is enough on its own to make
            // executeBindings recompute everything.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setInfo(@Nullable com.valvotra.plus.model.StationInfo info) {
        this.station = info;
        synchronized (this) {
            // OR preserves a pending full-rebind bit.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int badgeBindingProperties = 0;
        android.graphics.drawable.Drawable descImageIsFixedTextViewAndroidDrawableBadgeStatusIsIdleTextValueAndroidDrawableGraidWaitTextValueAndroidDrawableNoWaitTextValueAndroidDrawableWorking = null;
        java.lang.String stringInfoCubicleNo = null;
        int badgeBindingPropertiesDescImageTextValue = 0;
        synchronized (this) {
            // The snapshot and the reset happen together under the lock. Flags set by a setter
            // during the view writes survive for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.valvotra.plus.model.StationInfo info = this.station;
        java.lang.String stringInfoCubicleNoWithString = null;
        java.lang.String infoType = null;
        boolean badgeBindingBoolIsIdle = false;
        boolean stringInfoTypeEqualsFIXED = false;
        java.lang.String stringWrkingwKing = null;
        boolean javaLangStringStatusEqualsCHECKINWAITING = false;
        java.lang.String infoStatus = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null info, all three strings stay null. Java string concatenation then
                // puts the four letters null after the title prefix.
                if (info != null) {
                    // read info.cubicle_no
                    stringInfoCubicleNo = info.getCubicle_no();
                    // read info.type
                    infoType = info.getType();
                    // read info.status
                    infoStatus = info.getStatus();
                }
                // read ("工位号：") + (info.cubicle_no)
                stringInfoCubicleNoWithString = ("工位号：") + (stringInfoCubicleNo);


                // read info.type.equals("FIXED")
                if (infoType != null) {
                    // A null type counts as not FIXED, so such a row shows the badge and hides the
                    // icon.
                    stringInfoTypeEqualsFIXED = infoType.equals("FIXED");
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The FIXED result is also recorded as bit pairs in the local copy, but the
                // visibility values below read the boolean directly.
                if(stringInfoTypeEqualsFIXED) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }
            // read info.status.equals("IDLE")
            if (infoStatus != null) {
                // A null status counts as not idle, so it goes through the non-idle branch.
                badgeBindingBoolIsIdle = infoStatus.equals("IDLE");
            }
            if((dirtyFlags & 0x3L) != 0) {
                // A non-idle status sets 0x4 and 0x1000, the two bits that enable the following
                // block. An idle status sets 0x8 and 0x2000 instead, so that block is skipped.
                if(badgeBindingBoolIsIdle) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x1000L;
                }
            }


            // read info.type.equals("FIXED") ? View.GONE : View.VISIBLE
            badgeBindingProperties = ((stringInfoTypeEqualsFIXED) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read info.type.equals("FIXED") ? View.VISIBLE : View.GONE
            badgeBindingPropertiesDescImageTextValue = ((stringInfoTypeEqualsFIXED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // In this pass, this block runs only for a non-idle status.
        if ((dirtyFlags & 0x1004L) != 0) {

                // read info.status.equals("CHECKIN_WAITING")
                if (infoStatus != null) {
                    javaLangStringStatusEqualsCHECKINWAITING = infoStatus.equals("CHECKIN_WAITING");
                }
            if((dirtyFlags & 0x4L) != 0) {
                if(javaLangStringStatusEqualsCHECKINWAITING) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x1000L) != 0) {
                if(javaLangStringStatusEqualsCHECKINWAITING) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // Bit 0x4 selects the badge text and bit 0x1000 selects the drawable. For example,
                // CHECKIN_WAITING gives the first literal with bg_record_waiting, while any other
                // non-idle value, or null, gives the second literal with bg_record_working.
                if((dirtyFlags & 0x4L) != 0) {
                    // read (info.status.equals("CHECKIN_WAITING")) ? ("待签到") : ("使用中")
                    stringWrkingwKing = ((javaLangStringStatusEqualsCHECKINWAITING) ? ("待签到") : ("使用中"));
                }
                if((dirtyFlags & 0x1000L) != 0) {
                    // read (info.status.equals("CHECKIN_WAITING")) ? waiting badge : in-use badge
                    descImageIsFixedTextViewAndroidDrawableBadgeStatusIsIdleTextValueAndroidDrawableGraidWaitTextValueAndroidDrawableNoWaitTextValueAndroidDrawableWorking = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textValue.getContext(), ((javaLangStringStatusEqualsCHECKINWAITING) ? (R.drawable.bg_record_waiting) : (R.drawable.bg_record_working)));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // For an idle status the block above never ran, so these two assignments are the
                // only source of the badge text and of bg_record_idle.
                if (badgeBindingBoolIsIdle) {
                    // read info.status.equals("IDLE") ? ("空闲") : status text
                    stringWrkingwKing = "空闲";
                }
                if (badgeBindingBoolIsIdle) {
                    // read idle badge
                    descImageIsFixedTextViewAndroidDrawableBadgeStatusIsIdleTextValueAndroidDrawableGraidWaitTextValueAndroidDrawableNoWaitTextValueAndroidDrawableWorking = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textValue.getContext(), R.drawable.bg_record_idle) ;
                }
        }
        // Example: type FIXED with status IDLE gives icon VISIBLE and badge GONE, yet the hidden
        // badge still receives the idle text and drawable.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageIcon.setVisibility(badgeBindingPropertiesDescImageTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, stringInfoCubicleNoWithString);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textValue, descImageIsFixedTextViewAndroidDrawableBadgeStatusIsIdleTextValueAndroidDrawableGraidWaitTextValueAndroidDrawableNoWaitTextValueAndroidDrawableWorking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textValue, stringWrkingwKing);
            this.textValue.setVisibility(badgeBindingProperties);
        }
    }
}
