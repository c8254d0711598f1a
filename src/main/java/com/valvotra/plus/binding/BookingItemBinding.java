/*
 * Data-binding class for a booking row that shows a record's start and end times as one text line.
 * It holds the root linear layout and a time-range text view, and passes an image view to the
 * parent. Setting the record through setVariable or setBookingRecord sets bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings then takes and clears those flags
 * under the object lock, parses both times as seconds, formats them and writes the result to the
 * text view. The mDirtyFlags field is the only state shared between the setters and the binding
 * pass.
 */
package com.valvotra.plus.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.R;

public class BookingItemBinding extends BookingRecordBinding {

  /**
   * There are no included layouts, so mapBindings receives null for them.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
      // This view has an id but no binding expression, so it is registered here by id. mapBindings
      // then stores it at array index 2, and the constructor hands it to the parent as its image
      // view.
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.iv_search, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  private final android.widget.TextView timeRangeText;

  /**
   * Every bit starts set, so the binding counts as pending before its first pass. Bit 0x1 means
   * the record changed and bit 0x2 means a full refresh was requested.
   */
  private long mDirtyFlags = -1L;

  public BookingItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings walks the inflated tree into an array of 3 views: index 0 is the root, 1 is
      // the time text view and 2 is the iv_search view.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BookingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
      this.rootLayout = (android.widget.LinearLayout) bindings[0];
      // The tag is cleared once the view has been found and stored in its field.
      this.rootLayout.setTag(null);
      this.timeRangeText = (android.widget.TextView) bindings[1];
      this.timeRangeText.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  public void invalidateAll() {
      synchronized(this) {
          // This assignment replaces the flags rather than OR-ing into them, leaving only bit 0x2.
          // The 0x3 mask in executeBindings still matches it.
          mDirtyFlags = 2L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // This returns true from construction until the first executeBindings clears the flags,
          // and again after any setter call or invalidateAll.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // Variable id 5 is the only one accepted. Any other id leaves the binding unchanged and
      // returns false.
      if (5 == variableId) {
          setBookingRecord((com.valvotra.plus.model.BookingRecord) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setBookingRecord(@Nullable com.valvotra.plus.model.BookingRecord BookingRecord) {
      // The record field is written before the lock is taken; only the flag update is
      // synchronized.
      this.mBookingRecord = BookingRecord;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Listeners are told that property 5 changed, then a rebind is scheduled, which later runs
      // executeBindings.
      notifyPropertyChanged(5);
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // The flags are copied and cleared under one lock. A setter that runs during this pass
          // therefore sets a fresh bit and triggers another rebind, so its change is not lost.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      java.lang.String android123 = null;
      java.lang.String bookingRecordEnd_time = null;
      java.lang.String bookingRecordStart_time = null;
      long callAndroidLangLongParseLongBookingRecordEndTime = 0;
      long callAndroidLangLongParseLongBookingRecordStartTime = 0;
      com.valvotra.plus.model.BookingRecord bookingRecord = this.mBookingRecord;

      // This block runs when the record changed or a full refresh was asked for. A null record
      // leaves both time strings null, and parsing them then takes the catch branch.
      if ((dirtyFlags & 0x3L) != 0) {

              if (bookingRecord != null) {
                  // read bookingRecord.end_time
                  bookingRecordEnd_time = bookingRecord.getEnd_time();
                  // read bookingRecord.start_time
                  bookingRecordStart_time = bookingRecord.getStart_time();
              }
              // Times are expected as whole-second decimal strings; a missing, blank or non-numeric
              // value leaves the time text empty.
              try {
                  callAndroidLangLongParseLongBookingRecordEndTime = java.lang.Long.parseLong(bookingRecordEnd_time);
                  callAndroidLangLongParseLongBookingRecordStartTime = java.lang.Long.parseLong(bookingRecordStart_time);
              } catch (java.lang.NumberFormatException e) {
                  // Returning here skips the setText at the end of the method, so this call is the
                  // text view's only update on bad input. If only the start time is bad, the end
                  // time has already parsed but is discarded.
                  androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeRangeText, null);
                  return;
              }

                  java.lang.String call12 = null;
                  java.lang.String call123 = null;
                  java.lang.String combineWithAnd234 = null;
                  // Both times use the same pattern: month and day followed by hour:minute on a
                  // 24-hour clock. That pattern is passed to DateUtils.format together with the
                  // millisecond value.
                  java.lang.String aNDHHmm5 = "MM月dd日 HH:mm";
                  long callAndroidLangLongParseLongBookingRecordEndTimeMul10001000L = 0;
                  long mul10001000L = 1000L;
                  com.valvotra.plus.utils.DateUtils dateUtilsA6 = null;
                  java.lang.String combineWith78 = null;
                  java.lang.String aND9 = "—";
                  long callAndroidLangLongParseLongBookingRecordStartTimeMul10001000L2 = 0;
                  long mul10001000L3 = 1000L;
                  java.lang.String combineWithAnd0453453 = null;
                  java.lang.String aNDHHmm10 = "MM月dd日 HH:mm";

                  // Times arrive as seconds and are multiplied by 1000 to get milliseconds; for
                  // example "90" becomes 90000 before formatting.
                  callAndroidLangLongParseLongBookingRecordEndTimeMul10001000L = (callAndroidLangLongParseLongBookingRecordEndTime) * (mul10001000L);
          dateUtilsA6 = com.valvotra.plus.utils.DateUtils.INSTANCE;
              // formatted end time
              combineWith78 = dateUtilsA6.format(callAndroidLangLongParseLongBookingRecordEndTimeMul10001000L, aNDHHmm5);
          callAndroidLangLongParseLongBookingRecordStartTimeMul10001000L2 = (callAndroidLangLongParseLongBookingRecordStartTime) * (mul10001000L3);
              // formatted start time
              combineWithAnd0453453 = dateUtilsA6.format(callAndroidLangLongParseLongBookingRecordStartTimeMul10001000L2, aNDHHmm10);
          combineWithAnd234 = combineWithAnd0453453 + aND9;
              // start time, a dash, then end time
          call12 = combineWithAnd234 + combineWith78;
          call123 = call12;
      android123 = (call123);
      }
      if ((dirtyFlags & 0x3L) != 0) {

          // This line is reached only after a successful parse, or when no relevant flag was set.
          // In the second case the mask check fails and the text view is left as it was.
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeRangeText, android123);
      }
  }
}
