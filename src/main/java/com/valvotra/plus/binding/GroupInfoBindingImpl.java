/*
 * Fills the views of the group layout from a UserGroupInfo. setGroupInfo records a dirty bit and
 * requests a rebind. The framework later calls executeBindings, which reads the group's name and
 * the member's role and applies them: the name goes to nameText, and badgeIcon is hidden when the
 * role is MEMBER. dirtyFlags, guarded by synchronized(this), is the state the setters and the
 * rebind pass share.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.R;

public class GroupInfoBindingImpl extends GroupInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    // arrow_icon carries no binding tag, so it is mapped here to slot 3 of the array that
    // mapBindings fills; the tagged views take slots 0 to 2.
    VIEW_IDS.put(R.id.arrow_icon, 3);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bit 0x1 marks groupInfo changed and 0x2 marks a full rebind; -1 keeps every bit set until
   * invalidateAll runs.
   */
  private long dirtyFlags = -1L;
  public GroupInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array length of 4 covers slot 0 for the root, 1 for badgeIcon, 2 for nameText and 3 for
    // arrowIcon, matching the casts in the constructor below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }
  private GroupInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags that mapBindings used to locate these views.
    this.badgeIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first executeBindings pass writes the views even if
    // groupInfo is never set.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock; a setter that runs during this pass sets bits
    // again and triggers another pass instead of its change being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String groupInfoGroupMemberRole = null;
    java.lang.String groupInfoGroupName = null;
    int groupInfoGroupMemberRoleMEMBERGoneVisible = 0;
    boolean groupInfoGroupMemberRoleMEMBER = false;
    com.valvotra.plus.model.UserGroupInfo groupInfo = this.groupInfo;
    com.valvotra.plus.model.Member groupInfoGroupMember = null;
    com.valvotra.plus.model.Group groupInfoGroup = null;

    // The 0x3 mask matches either a groupInfo change or a full rebind.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null groupInfo, member or group leaves the role or name null instead of throwing.
        if (groupInfo != null) {
          // read groupInfo.group_member
          groupInfoGroupMember = groupInfo.getGroup_member();
          // read groupInfo.group
          groupInfoGroup = groupInfo.getGroup();
        }
        if (groupInfoGroupMember != null) {
          // read groupInfo.group_member.role
          groupInfoGroupMemberRole = groupInfoGroupMember.getRole();
        }
        if (groupInfoGroup != null) {
          // read groupInfo.group.name
          groupInfoGroupName = groupInfoGroup.getName();
        }


        // read groupInfo.group_member.role == MEMBER
        groupInfoGroupMemberRoleMEMBER = ("MEMBER").equalsIgnoreCase(groupInfoGroupMemberRole);
      if((dirtyFlags & 0x3L) != 0) {
        if(groupInfoGroupMemberRoleMEMBER) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }


        // read groupInfo.group_member.role == MEMBER ? View.GONE : View.VISIBLE
        groupInfoGroupMemberRoleMEMBERGoneVisible = ((groupInfoGroupMemberRoleMEMBER) ? (View.GONE) : (View.VISIBLE));
    }
    // The role test calls equalsIgnoreCase on the literal, so a null role is handled. Examples:
    // role "member" gives true and View.GONE; role "ADMIN" or null gives false and View.VISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {

      this.badgeIcon.setVisibility(groupInfoGroupMemberRoleMEMBERGoneVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, groupInfoGroupName);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Returns true while any bit is pending, including after invalidateAll and before the first
      // pass.
      return dirtyFlags != 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than 5, telling the caller that this layout has no such
    // variable.
    boolean variableSet = true;
    // 5 is the variable id of the bound UserGroupInfo
    if (5 == variableId) {
      setGroupInfo((com.valvotra.plus.model.UserGroupInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized (this) {
      // Replaces the flags instead of OR-ing, leaving only the full-rebind bit.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public void setGroupInfo(@Nullable com.valvotra.plus.model.UserGroupInfo groupInfo) {
    this.groupInfo = groupInfo;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of variable 5 and then schedules executeBindings through requestRebind.
    notifyPropertyChanged(5);
    super.requestRebind();
  }
}
