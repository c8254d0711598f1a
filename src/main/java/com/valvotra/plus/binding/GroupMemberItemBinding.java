/*
 * Binds a UserGroupInfo to one group row: the group name goes into nameText, the group's selected
 * flag picks the row background, and the member's role decides whether arrowImage shows. setInfo
 * and invalidateAll set dirty bits under the instance lock and request a rebind. executeBindings
 * later takes and clears those bits in one locked step. It touches the views only when bit 1 or
 * bit 2 was set.
 */
package com.valvotra.plus.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.Group;
import com.valvotra.plus.model.Member;
import com.valvotra.plus.model.UserGroupInfo;
import com.valvotra.plus.R;

public class GroupMemberItemBinding extends UserGroupItemBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Registers iv_next_arrow at slot 3 of the array that mapBindings fills. The private
     * constructor reads that slot together with slots 0 to 2. sIncludes is null because no
     * included layouts are mapped.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means info changed and bit 2 means a full invalidation. The starting value of -1 sets
     * every bit, so hasPendingBindings reports true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootView;

    public GroupMemberItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects four views of the inflated tree into an array, which the private
        // constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a bit set concurrently is not missed.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean ret = true;
        // 5 is the same property id that setInfo passes to notifyPropertyChanged. Any other id
        // gets false, telling the caller this variable is not part of the layout.
        if (5 == variableId) {
            this.setInfo((UserGroupInfo)variable);
        } else {
            ret = false;
        }

        return ret;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier bits are replaced. Bit 2 alone still passes
            // the mask-3 test in executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public void setInfo(@Nullable UserGroupInfo info) {
        // The field is written before the locked flag update. A rebind that later takes the lock
        // and sees the bit therefore also sees the new value.
        this.mGroupInfo = info;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Announces property 5 to listeners, then schedules the rebind that will apply the new
        // value.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Group group;
        String role;
        synchronized(this) {
            // Taking and clearing the bits together means a change that arrives during the view
            // updates sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        UserGroupInfo info = this.mGroupInfo;
        boolean memberFlag = false;
        boolean selected;
        Member member;
        String groupName = null;
        selected = false;
        int visibility;
        Drawable drawable;

        // Example: group name "Home", selected true and role "member" give the text "Home", the
        // bg_group_selected background and a GONE arrow, because the role matches MEMBER ignoring
        // case. A null info leaves the name null, selected false and the role null, giving the
        // unselected background, a visible arrow and null text.
        if ((dirtyFlags & 3L) != 0L) {
            member = null;
            group = null;
            if (info != null) {
                member = info.getGroup_member();
                group = info.getGroup();
            }

            if (member != null) {
                role = member.getRole();
            } else {
                role = null;
            }

            if (group != null) {
                groupName = group.getName();
                selected = group.isSelect();
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (selected) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if (role != null) {
                memberFlag = role.equalsIgnoreCase("MEMBER");
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (memberFlag) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            if (selected) {
                drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mRootView.getContext(), R.drawable.bg_group_selected);
            } else {
                drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mRootView.getContext(), R.drawable.bg_group_unselected);
            }

            if (memberFlag) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
        } else {
            visibility = View.VISIBLE;
            drawable = null;
        }

        // Views are updated only when bit 1 or bit 2 was set, so the defaults from the else branch
        // above never reach them.
        if ((dirtyFlags & 3L) != 0L) {
            this.arrowImage.setVisibility(visibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mRootView, drawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, groupName);
        }

    }

    private GroupMemberItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed to the superclass in the order 1, 3, 2, matching the view
        // parameters it declares.
        super(bindingComponent, root, 0, (ImageView)bindings[1], (ImageView)bindings[3], (TextView)bindings[2]);
        this.arrowImage.setTag(null);
        this.mRootView = (ConstraintLayout)bindings[0];
        this.mRootView.setTag(null);
        this.nameText.setTag(null);
        this.setRootTag(root);
        // Marks the binding invalid right away, so the first executeBindings fills every view.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_next_arrow, 3);
    }
}
