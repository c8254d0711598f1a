/*
 * Data-binding class for a booking list item that shows a BookingRecord's cubicle number, a status
 * label with a matching background, and a start-to-end time range. Changes are tracked as bits in
 * mDirtyFlags: setRecord sets 0x1, and invalidateAll sets 0x2. executeBindings, run later by the
 * data binding framework after requestRebind, takes and clears those bits under the object's lock
 * and writes the views when either bit was set. The record field and the three written text views
 * are inherited from BaseBookingItemBinding; this class maps the views and computes the displayed
 * values.
 */
package com.valvotra.plus.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.BookingRecord;
import com.valvotra.plus.utils.DateUtils;
import com.valvotra.plus.R;

public class BookingItemBinding2 extends BaseBookingItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with ID extra_text_3 goes into slot 4 of the bindings array; slot 0 is the
        // root, and slots 1 to 3 are the views mapBindings locates by their binding tags.
        sViewsWithIds.put(R.id.extra_text_3, 4);
    }

    // runtime
    private long mDirtyFlags = -1L;

    public BookingItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root plus indices 1 to 4 used by the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BookingItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views; setRootTag then links the
        // root view back to this binding.
        this.rootLayout.setTag(null);
        this.cubicleNoText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass writes every view even if no record is
        // ever set.
        invalidateAll();
    }

    /**
     * Reports pending bindings while any dirty bit is still set, that is until executeBindings() has run and
     * cleared them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ID 5 is the only one this layout accepts; any other ID is left unhandled and
        // reported with false.
        if (5 == variableId) {
            setRecord((BookingRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting the flags to 2 replaces any earlier bits, which is enough because 0x2 alone makes
     * executeBindings() rebind every view.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setRecord(@Nullable BookingRecord val) {
        this.record = val;
        synchronized (this) {
            // Only bit 0x1 is added, so a pending 0x2 from invalidateAll is kept; observers of
            // property 5 are then notified and a rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags in one locked step means a setRecord that arrives
            // while views are being written sets a fresh bit for another pass instead of being
            // lost.
            mDirtyFlags = 0L;
        }
        BookingRecord val = record;
        boolean recordStatusEqualsCLOSED = false;
        String valCubicleNo = null;
        long recordChanged = dirtyFlags & 0x3L;
        String statusLabel;
        Drawable statusBackground;
        String timeRange;
        // With a null record, or start and end times that are not numeric strings, the time text
        // is left empty.
        if (recordChanged != 0L) {
            String valEndTime;
            String valStatus;
            String valStartTime;
            // A null record leaves the time and status strings null, so the parse below throws on
            // the null end time and the catch marks the times invalid.
            if (val != null) {
                valEndTime = val.getEnd_time();
                valCubicleNo = val.getCubicle_no();
                valStatus = val.getStatus();
                valStartTime = val.getStart_time();
            } else {
                valEndTime = null;
                valStartTime = null;
                valStatus = null;
            }
            // start and end times are given in seconds
            long endSeconds;
            long startSeconds;
            boolean timesValid;
            // Both times must parse or neither is used; if the end parses but the start does not,
            // both are reset to zero and timesValid is false.
            try {
                endSeconds = Long.parseLong(valEndTime);
                startSeconds = Long.parseLong(valStartTime);
                timesValid = true;
            } catch (NumberFormatException e) {
                endSeconds = 0L;
                startSeconds = 0L;
                timesValid = false;
            }
            if (valStatus != null) {
                // Only the exact, case-sensitive "CLOSED" selects the closed label and background;
                // any other status, or none, selects the other pair.
                recordStatusEqualsCLOSED = valStatus.equals("CLOSED");
            }
            if (recordChanged != 0L) {
                if (recordStatusEqualsCLOSED) {
                    dirtyFlags = dirtyFlags | 0x8L | 0x20L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4L | 0x10L;
                }
            }
            // For example, a start of "3600" and an end of "7200" become 3600000 and 7200000
            // milliseconds before formatting.
            long endMillis = endSeconds * 1000L;
            long startMillis = 1000L * startSeconds;
            statusLabel = recordStatusEqualsCLOSED ? "已签退" : "超出签到时间";
            Context context;
            int drawableId;
            if (recordStatusEqualsCLOSED) {
                context = this.statusText.getContext();
                drawableId = R.drawable.bg_record_closed;
            } else {
                context = this.statusText.getContext();
                drawableId = R.drawable.bg_record_overtime;
            }
            // The drawable is loaded with the status view's own context, so that view's theme
            // applies.
            statusBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            DateUtils dateUtils = DateUtils.INSTANCE;
            String endText = dateUtils.formatDate(endMillis, "yyyy年MM月dd日HH:mm");
            // The dash is appended only to the start text, so the range reads start, dash, end
            // with no spaces; if the times were invalid, both formatted strings are discarded.
            String startText = dateUtils.formatDate(startMillis, "yyyy年MM月dd日HH:mm") + "—";
            timeRange = timesValid ? startText + endText : null;
        } else {
            statusLabel = null;
            statusBackground = null;
            timeRange = null;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cubicleNoText, valCubicleNo);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusText, statusBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeRange);
        }
    }
}
