/*
 * Keeps a layout in sync with a Member: setMember stores the member and marks it dirty, and a
 * later executeBindings pass reads its fields and writes text, images and visibilities into eight
 * child views. One long of dirty values, guarded by synchronizing on this, records what changed.
 * setMember ORs in 1 and invalidateAll sets 2, and either inside the 3L mask makes the next pass
 * refresh every view. The pass takes and clears the flags under the lock before reading the
 * member, so a change made during a pass schedules another one.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.Member;
import com.valvotra.plus.model.User;

public class MemberItemBinding extends MemberItemBinding6 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1, all bits set, so hasPendingBindings reports true until the constructor's
   * invalidateAll replaces it with 2.
   */
  private long dirtyFlags = -1;
  /**
   * mapBindings collects nine views, the root at index 0 and eight children at 1 to 8, into the
   * array the private constructor unpacks; with sIncludes and sViewsWithIds null, it maps no
   * included layouts and no id-only views.
   */
  public MemberItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet;
    // Variable id 5 is the only one accepted; a non-Member value makes the cast throw
    // ClassCastException, and any other id returns false with no side effect.
    if (5 == variableId) {
      setMember((Member) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized (this) {
      // Sets bit 2, which lies inside the 3L mask checked in executeBindings(), so the next rebind refreshes
      // every view.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  public void setMember(@Nullable Member member) {
    // The member is stored before its dirty value is set, so the pass this triggers reads the new
    // member; property id 5 matches the id setVariable accepts.
    this.mMember = member;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the field under one lock means a setMember that lands mid-pass sets a
    // fresh value and causes another pass instead of being lost.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Member member = this.mMember;
    String displayName = null;
    long memberDirty = dirtyFlags & 3L;
    String indexDes;
    boolean admin;
    String mobile;
    boolean showIndexDes;
    int adminVisibility;
    int textAvatarVisibility;
    int imageAvatarVisibility;
    String avatarUrl;
    if (memberDirty != 0L) {
      boolean hideIndexDes;
      User user;
      boolean avatarNull;
      String name;
      if (member != null) {
        indexDes = member.getIndexDes();
        hideIndexDes = member.isHideIndexDes();
        user = member.getUser();
        admin = member.isAdmin();
        avatarNull = member.isAvatarNull();
        name = member.getName();
        mobile = member.getMobile();
      } else {
        // With a null member every field falls back to null or false, so the text views get null,
        // the admin-dependent views are GONE (8), the image avatar stays visible (0) and the text
        // avatar is INVISIBLE (4).
        mobile = null;
        indexDes = null;
        user = null;
        name = null;
        hideIndexDes = false;
        admin = false;
        avatarNull = false;
      }
      if (memberDirty != 0L) {
        // The values ORed into the local copy here and below (4 through 2048) never reach the
        // field, and only 0x200 is read back later.
        dirtyFlags |= admin ? 2048L : 1024L;
      }
      if ((dirtyFlags & 3L) != 0L) {
        long flags;
        long avatarFlags;
        if (avatarNull) {
          flags = dirtyFlags | 8L;
          avatarFlags = 128L;
        } else {
          flags = dirtyFlags | 4L;
          avatarFlags = 64L;
        }
        dirtyFlags = flags | avatarFlags;
      }
      showIndexDes = !hideIndexDes;
      // 0, 4 and 8 are VISIBLE, INVISIBLE and GONE; a member with a null avatar swaps the image
      // avatar (4) for the text avatar (0).
      adminVisibility = admin ? 0 : 8;
      textAvatarVisibility = 4;
      imageAvatarVisibility = avatarNull ? 4 : 0;
      if (avatarNull) {
        textAvatarVisibility = 0;
      }
      if ((dirtyFlags & 3L) != 0L) {
        if (showIndexDes) {
          dirtyFlags |= 0x200L;
        } else {
          dirtyFlags |= 0x100L;
        }
      }
      // displayName briefly holds the user's avatar string, which moves to avatarUrl before
      // displayName takes the member's name.
      if (user != null) {
        displayName = user.getAvatar();
      }
      avatarUrl = displayName;
      displayName = name;
    } else {
      // These defaults are never written to views, because the updates below sit behind the same
      // 3L test that led here.
      mobile = null;
      indexDes = null;
      avatarUrl = null;
      showIndexDes = false;
      adminVisibility = 0;
      textAvatarVisibility = 0;
      admin = false;
      imageAvatarVisibility = 0;
    }
    boolean indexDesShown;
    // 0x200 is set only when showIndexDes is true, so indexDesShown ends up as showIndexDes and
    // not admin; hideIndexDes false with admin true gives false, and nameText is GONE (8).
    if ((0x200L & dirtyFlags) != 0L) {
      indexDesShown = !admin;
    } else {
      indexDesShown = false;
    }
    long indexDesDirty = dirtyFlags & 3L;
    int indexDesVisibility;
    if (indexDesDirty != 0L) {
      if (!showIndexDes) {
        indexDesShown = false;
      }
      if (indexDesDirty != 0L) {
        dirtyFlags |= indexDesShown ? 32L : 16L;
      }
      indexDesVisibility = indexDesShown ? 0 : 8;
    } else {
      indexDesVisibility = 0;
    }
    if ((dirtyFlags & 3L) != 0L) {
      arrowImage.setVisibility(adminVisibility);
      this.divider.setVisibility(adminVisibility);
      com.valvotra.plus.view.BindingAdapters.bindCircleText(avatarText, displayName);
      avatarText.setVisibility(textAvatarVisibility);
      com.valvotra.plus.view.ImageBindingAdapter.bindImageUrlWithSmallLoading(avatar, avatarUrl);
      avatar.setVisibility(imageAvatarVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(nameText, indexDes);
      nameText.setVisibility(indexDesVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(detailText, mobile);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(roleText, displayName);
      statusText.setVisibility(adminVisibility);
    }
  }

  private MemberItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The super call unpacks indexes 1 to 8 in its own order, so these casts must match the view
    // at each index the layout maps.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.view.View) bindings[2]
        , (com.valvotra.plus.view.CircleTextImage) bindings[5]
        , (com.valvotra.common.component.view.CircleImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
    // Each mapped view's tag is cleared after mapping; setRootTag then links the root to this
    // binding, and invalidateAll schedules the first full pass.
    this.arrowImage.setTag(null);
    this.divider.setTag(null);
    this.avatarText.setTag(null);
    this.avatar.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameText.setTag(null);
    this.detailText.setTag(null);
    this.roleText.setTag(null);
    this.statusText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
