/*
 * Binds one Member to a list row made of an avatar image, a text-avatar fallback, a selection
 * radio, a status icon, a divider and several text views. setMember and invalidateAll set dirty
 * bits under a lock and request a rebind. executeBindings copies and clears the bits, then reads
 * the member's fields. It derives visibilities from the member's admin, avatar-null and hide-index
 * flags. It writes everything to the views only when bit 1 (new member) or bit 2 (full refresh)
 * was set.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvotra.common.component.view.CircleImageView;
import com.valvotra.plus.model.Member;
import com.valvotra.plus.model.User;
import com.valvotra.plus.view.BindingAdapters;
import com.valvotra.plus.view.CircleTextImage;
import com.valvotra.plus.view.ImageBindingAdapter;

public class MemberItemBinding3 extends MemberItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Bit 1 marks a new member and bit 2 a full refresh; nonzero means a pass is pending. The
     * constructor resets it to 2 via invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public MemberItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills ten slots: slot 0 is the root layout and slots 1 to 9 are the child
        // views handed to the superclass constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private MemberItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (View) bindings[2], (CircleTextImage) bindings[6], (CircleImageView) bindings[5], (RadioButton) bindings[4], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8]);
        this.statusIcon.setTag(null);
        this.divider.setTag(null);
        this.textAvatar.setTag(null);
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectRadio.setTag(null);
        this.nameText.setTag(null);
        this.roleText.setTag(null);
        this.infoText.setTag(null);
        this.extraText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 is the member, and any other id returns false. A value for id 5 that is not a
        // Member fails the cast.
        if (5 == variableId) {
            setMember((Member) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setMember(@Nullable Member member) {
        this.member = member;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared inside the lock, so a setMember call during
            // this pass schedules a fresh pass instead of being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Member member = this.member;
        String name = null;
        long memberFlags = dirtyFlags & 3L;
        String indexDes;
        boolean admin;
        String mobile;
        boolean showIndexDes;
        int adminVisibility;
        boolean select;
        int textAvatarVisibility;
        int avatarVisibility;
        String avatarUrl;
        if (memberFlags != 0L) {
            boolean hideIndexDes;
            User user;
            boolean avatarNull;
            String memberName;
            if (member != null) {
                indexDes = member.getIndexDes();
                hideIndexDes = member.isHideIndexDes();
                user = member.getUser();
                admin = member.isAdmin();
                avatarNull = member.isAvatarNull();
                memberName = member.getName();
                select = member.isSelect();
                mobile = member.getMobile();
            } else {
                // A null member reads as non-admin, with an avatar, not selected and the index
                // description not hidden, with every text null.
                mobile = null;
                indexDes = null;
                user = null;
                memberName = null;
                hideIndexDes = false;
                admin = false;
                avatarNull = false;
                select = false;
            }
            if (memberFlags != 0L) {
                dirtyFlags |= admin ? 2048L : 1024L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= avatarNull ? 8L : 4L;
                dirtyFlags |= avatarNull ? 128L : 64L;
            }
            showIndexDes = !hideIndexDes;
            // Visibility values are the View constants 0 VISIBLE, 4 INVISIBLE and 8 GONE. Admins
            // show the status icon, divider and extraText; all other members have those views
            // removed from layout.
            adminVisibility = admin ? 0 : 8;
            // Exactly one of the image avatar and the text avatar is visible. With avatarNull the
            // image becomes INVISIBLE and keeps its space while the text avatar shows; otherwise
            // the text avatar is INVISIBLE.
            avatarVisibility = avatarNull ? 4 : 0;
            textAvatarVisibility = avatarNull ? 0 : 4;
            if ((dirtyFlags & 3L) != 0L) {
                // Bit 512 is what the check after this block reads to decide whether the admin
                // flag is consulted at all.
                dirtyFlags |= showIndexDes ? 512L : 256L;
            }
            avatarUrl = user != null ? user.getAvatar() : null;
            name = memberName;
        } else {
            mobile = null;
            indexDes = null;
            avatarUrl = null;
            showIndexDes = false;
            adminVisibility = 0;
            select = false;
            admin = false;
            textAvatarVisibility = 0;
            avatarVisibility = 0;
        }
        // the index description is shown only for members that are not admins
        boolean indexDesShown;
        // Worked cases: a non-admin with hideIndexDes false has bit 512 set, so indexDesShown is
        // true and visibility is 0. An admin gives false and visibility 8. hideIndexDes true
        // leaves bit 512 clear, so the result is false. A null member counts as a non-admin that
        // does not hide, so the text view shows with null text.
        if ((dirtyFlags & 512L) != 0L) {
            indexDesShown = !admin;
        } else {
            indexDesShown = false;
        }
        long bindFlags = dirtyFlags & 3L;
        int indexDesVisibility;
        if (bindFlags != 0L) {
            // This second guard enforces the same rule directly: a hidden index description stays
            // hidden whatever the admin flag says.
            if (!showIndexDes) {
                indexDesShown = false;
            }
            if (bindFlags != 0L) {
                dirtyFlags |= indexDesShown ? 32L : 16L;
            }
            indexDesVisibility = indexDesShown ? 0 : 8;
        } else {
            indexDesVisibility = 0;
        }
        // The views are touched only when bit 1 or 2 was set, so the zero defaults from the
        // no-change branch are never written.
        if ((dirtyFlags & 3L) != 0L) {
            this.statusIcon.setVisibility(adminVisibility);
            this.divider.setVisibility(adminVisibility);
            // The member name feeds both the text avatar and infoText, while nameText receives the
            // index description and roleText the mobile number.
            BindingAdapters.bindCircleText(this.textAvatar, name);
            this.textAvatar.setVisibility(textAvatarVisibility);
            ImageBindingAdapter.bindImageUrlWithSmallLoading(this.avatar, avatarUrl);
            this.avatar.setVisibility(avatarVisibility);
            CompoundButtonBindingAdapter.setChecked(this.selectRadio, select);
            TextViewBindingAdapter.setText(this.nameText, indexDes);
            this.nameText.setVisibility(indexDesVisibility);
            TextViewBindingAdapter.setText(this.roleText, mobile);
            TextViewBindingAdapter.setText(this.infoText, name);
            this.extraText.setVisibility(adminVisibility);
        }
    }
}
