/*
 * Binds one BookingRecord to a booking row's views. setRecord, or setVariable with id 5, stores
 * the record and sets dirty bit 1, and invalidateAll sets bit 2; both then request a rebind.
 * executeBindings takes and clears the dirty mask under the object lock. It then derives
 * visibilities, a label, a background and formatted times from the record's status and timestamps,
 * and writes them to the inherited view fields. The dirty mask is the only state shared between
 * callers and the binding pass.
 */
package com.valvotra.plus.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.valvotra.plus.model.BookingRecord;
import com.valvotra.plus.utils.DateUtils;
import com.tuya.sdk.log.R;

public class BookingRecordBinding3 extends BookingRecordBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new record and bit 2 a full invalidate; higher bits are only ORed into the
     * local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public BookingRecordBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings returns an 11-slot array; slots 8 to 10 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only id 5, the id setRecord notifies, is accepted; a non-BookingRecord object throws
        // ClassCastException.
        if (5 == variableId) {
            this.setRecord((BookingRecord)object);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the mask; bit 2 alone is enough because executeBindings tests both low
            // bits with mask 3.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public void setRecord(@Nullable BookingRecord record) {
        this.bookingRecord = record;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear in one locked step, so a setRecord during this pass sets bit 1
            // again and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BookingRecord bookingRecord = this.bookingRecord;
        String cubicleNoValue;
        boolean canCheckin;
        boolean checkinValue;
        int checkinVisibility;
        int inUseVisibility;
        String endTimeValue;
        String startTimeValue;

        if ((dirtyFlags & 3L) != 0L) {
            String status;
            String endTime;
            String startTime;
            // A null record leaves all values null, so texts are cleared and every status check is
            // false.
            if (bookingRecord != null) {
                cubicleNoValue = bookingRecord.getCubicle_no();
                status = bookingRecord.getStatus();
                endTime = bookingRecord.getEnd_time();
                startTime = bookingRecord.getStart_time();
            } else {
                startTime = null;
                cubicleNoValue = null;
                status = null;
                endTime = null;
            }

            boolean inUse;
            if (status != null) {
                // status驱动控件显示
                // BOOKED 未开始
                // CHECKIN_WAITING 待签到
                // INUSE 使用中

                canCheckin = status.equals("CHECKIN_WAITING");
                inUse = status.equals("INUSE");
                checkinValue = status.equals("BOOKED");
            } else {
                checkinValue = false;
                canCheckin = false;
                inUse = false;
            }
            if ((dirtyFlags & 16384L) != 0L) {
                dirtyFlags |= canCheckin ? 32L : 16L;
            }
            if ((dirtyFlags & 4L) != 0L) {
                dirtyFlags |= canCheckin ? 128L : 64L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= canCheckin ? 8192L : 4096L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= inUse ? 2048L : 1024L;
            }
            // BOOKED marks bits 8, 512 and 32768, and any other status marks 4, 256 and 16384;
            // bits 4 and 16384 gate the background and label below.
            if ((dirtyFlags & 3L) != 0L) {
                if (checkinValue) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 512L;
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 256L;
                    dirtyFlags |= 16384L;
                }
            }

            // A missing time, including when the record itself is null, is not parsed and leaves
            // its text empty.
            long endSeconds = endTime != null ? Long.parseLong(endTime) : 0L;
            // Long.parseLong throws NumberFormatException on non-numeric text, ending this pass
            // before any view is updated.
            long startSeconds = startTime != null ? Long.parseLong(startTime) : 0L;

            // 待签到、使用中状态分别控制对应控件的显示
            checkinVisibility = canCheckin ? 0 : 8;
            // 0 and 8 are View.VISIBLE and View.GONE.
            inUseVisibility = inUse ? 0 : 8;
            // 时间戳为秒，转换为毫秒
            long endMillis = endSeconds * 1000L;
            // Example: "90" becomes 90000 ms; seconds above Long.MAX_VALUE / 1000 overflow without
            // error.
            long startMillis = startSeconds * 1000L;

            DateUtils dateUtils = DateUtils.INSTANCE;
            // A null time gives null text, so the 0L fallback is never formatted.
            endTimeValue = endTime != null ? dateUtils.format(endMillis, "yyyy年MM月dd日HH:mm") : null;
            startTimeValue = startTime != null ? dateUtils.format(startMillis, "yyyy年MM月dd日HH:mm") : null;
        } else {
            startTimeValue = null;
            cubicleNoValue = null;
            endTimeValue = null;
            checkinVisibility = 0;
            checkinValue = false;
            inUseVisibility = 0;
            canCheckin = false;
        }

        // Computed only when the record changed and status is not BOOKED: CHECKIN_WAITING gives
        // the check-in label, and any other status, null included, gives the in-use label.
        String statusLabel = (dirtyFlags & 16384L) != 0L ? canCheckin ? "可签到" : "使用中" : null;

        // Same condition through bit 4: the idle background for CHECKIN_WAITING, the working
        // background otherwise.
        Drawable statusDrawable = (dirtyFlags & 4L) != 0L
                ? AppCompatResources.getDrawable(this.noteText.getContext(), canCheckin ? R.drawable.bg_record_idle : R.drawable.bg_record_working) : null;

        long recordFlags = dirtyFlags & 3L;
        int pendingVisibility;
        if (recordFlags != 0L) {
            // 未开始或待签到时显示
            if (checkinValue) {
                // From here canCheckin means BOOKED or CHECKIN_WAITING, which is when
                // pendingVisibility shows titleText.
                canCheckin = true;
            }
            if (recordFlags != 0L) {
                dirtyFlags |= canCheckin ? 131072L : 65536L;
            }
            pendingVisibility = canCheckin ? 0 : 8;
        } else {
            pendingVisibility = 0;
        }

        long updateFlags = dirtyFlags & 3L;
        String noteTextValue;
        Drawable noteTextDrawable;
        if (updateFlags != 0L) {
            // noteText设置背景和文字，未开始状态单独处理
            noteTextDrawable = checkinValue ? AppCompatResources.getDrawable(this.noteText.getContext(), R.drawable.bg_record_waiting) : statusDrawable;
            // BOOKED replaces both the background and the label; for example, status INUSE keeps
            // the working background and the in-use label.
            noteTextValue = checkinValue ? "未到预约时间" : statusLabel;
        } else {
            noteTextDrawable = null;
            noteTextValue = null;
        }

        if (updateFlags != 0L) {
            // End time goes to timeText, cubicle number to priceText and start time to countText;
            // nothing is written when neither low bit was set.
            this.titleText.setVisibility(pendingVisibility);
            TextViewBindingAdapter.setText(this.timeText, endTimeValue);
            this.statusText.setVisibility(checkinVisibility);
            this.dateText.setVisibility(inUseVisibility);
            TextViewBindingAdapter.setText(this.priceText, cubicleNoValue);
            TextViewBindingAdapter.setText(this.countText, startTimeValue);
            ViewBindingAdapter.setBackground(this.noteText, noteTextDrawable);
            TextViewBindingAdapter.setText(this.noteText, noteTextValue);
        }

    }

    private BookingRecordBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed out of order, with slots 8 to 10 reversed; a localFieldCount of 0 means
        // no observable fields are watched.
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[7], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5],
                (TextView) bindings[10], (TextView) bindings[9], (View) bindings[8]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
        timeText.setTag(null);
        statusText.setTag(null);
        dateText.setTag(null);
        priceText.setTag(null);
        countText.setTag(null);
        noteText.setTag(null);
        setRootTag(view);
        // Marks the binding dirty so the first pass fills every view.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These IDs have no expressions and are located into slots 8, 9 and 10.
        sViewsWithIds.put(R.id.v_line, 8);
        sViewsWithIds.put(R.id.extra_text_3, 9);
        sViewsWithIds.put(R.id.detail_text_2, 10);
    }
}
