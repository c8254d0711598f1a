/*
 * Data-binding code that maps six views from an inflated layout, tracks pending work in dirty
 * bits, and pushes a Member's name, mobile, user avatar URL and admin flag into those views.
 * setMember, reached directly or through setVariable, stores the member, sets bit 0x1 and requests
 * a rebind; invalidateAll sets bit 0x2. executeBindings later takes and clears the bits under the
 * object lock, reads the member once, and applies the texts, the avatar image and three
 * visibilities whenever either bit was set.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The view fields and the member field used below are inherited from MemberItemBinding4.
 */
public class MemberItemBinding5 extends MemberItemBinding4  {

    /**
     * Both stay null, so mapBindings is given no included layouts and no extra id-only views to
     * map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public MemberItemBinding5(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of six slots: slot 0 is cast to the root layout below, and
        // slots 1 to 5 are the child views passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MemberItemBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are cast to concrete view classes in the superclass parameter order; a slot
        // holding another type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.valvotra.plus.view.CircleTextImage) bindings[2]
            , (com.valvotra.common.component.view.CircleImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Tags are reset to null once the views are mapped, because the tag values were needed
        // only for mapBindings to locate them.
        this.avatar.setTag(null);
        this.avatarImage.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.nameText.setTag(null);
        this.phoneText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings() pass to bind every view, even before a member is set.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of or-ing it in, which replaces any earlier bits; 0x2 falls inside the
     * 0x3 mask that executeBindings checks, so the next pass rewrites every view from the current
     * member.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still pending, that is, until executeBindings() has copied and cleared
     * the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 5 is the only one accepted here, and setMember passes the same id to
        // notifyPropertyChanged; any other id returns false and leaves the member untouched. A
        // non-Member object passed with id 5 throws ClassCastException at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setMember((com.valvotra.plus.model.Member) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null member is allowed. executeBindings() then leaves every read at its default: null texts, avatar
     * INVISIBLE, image VISIBLE, and status GONE.
     */
    public void setMember(@Nullable com.valvotra.plus.model.Member Member) {
        this.member = Member;
        synchronized(this) {
            // Bit 0x1 marks member as changed. The update is synchronized because executeBindings() reads and
            // clears the flags under the same lock.
            dirtyFlags |= 0x1L;
        }
        // Listeners for id 5 are notified first, then a rebind is scheduled; the views change only
        // when executeBindings runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setMember call made during
        // binding sets a fresh bit and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String memberName = null;
        com.valvotra.plus.model.Member member = this.member;
        int isAvatarNullViewINVISIBLEViewVISIBLE = 0;
        java.lang.String userAvatar = null;
        int memberIsAdminViewVISIBLEViewGONE = 0;
        boolean memberIsAvatarNull = false;
        java.lang.String memberMobile = null;
        int memberIsAvatarNullViewVISIBLEViewINVISIBLE = 0;
        com.valvotra.plus.model.User memberUser = null;
        boolean memberIsAdmin = false;

        // Bit 0x1 (member set) or 0x2 (invalidateAll) selects the full read; with neither bit set,
        // the pass reads nothing and touches no view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (member != null) {
                    // read member.avatarNull
                    memberIsAvatarNull = member.isAvatarNull();
                    // read member.user
                    memberUser = member.getUser();
                    // read member.admin
                    memberIsAdmin = member.isAdmin();
                    // read member.name
                    memberName = member.getName();
                    // read member.mobile
                    memberMobile = member.getMobile();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(memberIsAvatarNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(memberIsAdmin) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read member.avatarNull ? View.INVISIBLE : View.VISIBLE
                isAvatarNullViewINVISIBLEViewVISIBLE = ((memberIsAvatarNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read member.avatarNull ? View.VISIBLE : View.INVISIBLE
                memberIsAvatarNullViewVISIBLEViewINVISIBLE = ((memberIsAvatarNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read member.admin ? View.VISIBLE : View.GONE
                memberIsAdminViewVISIBLEViewGONE = ((memberIsAdmin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // userAvatar stays null when the member or its user is null, and the image adapter is
            // then called with a null URL.
            if (memberUser != null) {
                // read member.user.avatar
                userAvatar = memberUser.getAvatar();
            }
        }
        // Example: a member with avatarNull true and admin false leaves avatar VISIBLE showing the
        // name, avatarImage INVISIBLE and statusText GONE. With avatarNull false the two avatar
        // views swap, so exactly one of them is visible.
        if ((dirtyFlags & 0x3L) != 0) {

            // The same name value feeds both the circle text view here and nameText below.
            com.valvotra.plus.view.BindingAdapters.bindCircleText(this.avatar, memberName);
            this.avatar.setVisibility(memberIsAvatarNullViewVISIBLEViewINVISIBLE);
            com.valvotra.plus.view.ImageBindingAdapter.bindImageUrlWithSmallLoading(this.avatarImage, userAvatar);
            this.avatarImage.setVisibility(isAvatarNullViewINVISIBLEViewVISIBLE);
            // nameText receives the name value and phoneText receives the mobile value, exactly as
            // written here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, memberName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, memberMobile);
            this.statusText.setVisibility(memberIsAdminViewVISIBLEViewGONE);
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
