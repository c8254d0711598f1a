/*
 * Builds a typed holder of view references for one screen layout so callers avoid repeated
 * lookups. Either inflate overload inflates the layout and hands the root to bind, which looks up
 * each required child by resource ID and stops at the first one that is absent. Only when every
 * lookup succeeds does bind call the private constructor, so every public field of a returned
 * instance is non-null. Several IDs are taken from R classes in other packages, and findViewById
 * matches them by their integer value alone. An instance holds only references and does not change
 * after construction.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvotra.plus.view.VerticalSeekBar;
import com.tuya.smart.map.R;

/**
 * 布局绑定类，持有布局中各控件的引用。
 */
public final class ActivityExecutiveTableNewBinding implements ViewBinding {
  
  /**
   * 根视图容器布局
   */
  @NonNull
  private final ConstraintLayout rootView;
  
  /**
   * Bound from R.id.barrier, the first lookup in bind, so if it is missing no other view is
   * checked and the error names this ID.
   */
  @NonNull
  public final Barrier barrierFirst;
  
  /**
   * Bound from R.id.barrier_second, the second lookup; the root cast to ConstraintLayout happens
   * only after both barriers are found.
   */
  @NonNull
  public final Barrier barrierSecond;
  
  /**
   * 根布局本身
   */
  @NonNull
  public final ConstraintLayout contentLayout;
  
  /**
   * ConstraintLayout Group found by R.id.group; a Group applies its own visibility to the views it
   * references, so those views should not be shown or hidden one by one.
   */
  @NonNull
  public final Group group;
  
  /**
   * Looked up through another package's R class; the integer ID is what the layout must contain,
   * whatever class declares it.
   */
  @NonNull
  public final ImageView backImage;
  
  /**
   * Also resolved through another package's R class, like backImage.
   */
  @NonNull
  public final ImageView deviceImage;
  
  @NonNull
  public final AppCompatImageButton backButton;
  
  @NonNull
  public final ImageView deviceIcon;
  
  @NonNull
  public final AppCompatImageButton editButton;
  
  @NonNull
  public final ImageView thumbnailImage;
  
  @NonNull
  public final ImageView moreImage;
  
  @NonNull
  public final ImageView signalImage;
  
  @NonNull
  public final ImageView batteryImage;
  
  @NonNull
  public final AppCompatImageView statusImage;
  
  @NonNull
  public final AppCompatImageButton powerButton;
  
  @NonNull
  public final AppCompatImageButton settingsButton;
  
  /**
   * The nine row layouts are looked up in bind in order 1 to 9; if several are missing, the error
   * names only the lowest-numbered one.
   */
  @NonNull
  public final ConstraintLayout rowLayout1;
  
  @NonNull
  public final ConstraintLayout rowLayout2;
  
  @NonNull
  public final ConstraintLayout rowLayout3;
  
  @NonNull
  public final ConstraintLayout rowLayout4;
  
  @NonNull
  public final ConstraintLayout rowLayout5;
  
  @NonNull
  public final ConstraintLayout rowLayout6;
  
  @NonNull
  public final ConstraintLayout rowLayout7;
  
  @NonNull
  public final ConstraintLayout rowLayout8;
  
  @NonNull
  public final ConstraintLayout rowLayout9;
  
  /**
   * Bound from rv_message in the app's own R class, unlike most IDs here, which come from the
   * imported R.
   */
  @NonNull
  public final RecyclerView messageList;
  
  /**
   * Both seek bars use the app's VerticalSeekBar class; the layout must declare that class or a
   * subclass, or the typed findViewById assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VerticalSeekBar firstSeekBar;
  
  @NonNull
  public final VerticalSeekBar secondSeekBar;
  
  @NonNull
  public final NestedScrollView scrollView;
  
  /**
   * Bound from R.id.first_divider.
   */
  @NonNull
  public final View divider;
  
  @NonNull
  public final AppCompatTextView deviceNameText;
  
  /**
   * Bound from R.id.title_text_5 and the info texts from the *_2 IDs; the field names do not match
   * the resource names, so search by ID when editing the layout.
   */
  @NonNull
  public final TextView titleText;
  
  @NonNull
  public final TextView infoText1;
  
  @NonNull
  public final TextView infoText2;
  
  @NonNull
  public final TextView infoText3;
  
  @NonNull
  public final AppCompatTextView statusText1;
  
  @NonNull
  public final AppCompatTextView statusText2;
  
  @NonNull
  public final AppCompatTextView statusText3;
  
  @NonNull
  public final AppCompatTextView statusText4;
  
  @NonNull
  public final TextView label1;
  
  @NonNull
  public final TextView label2;
  
  @NonNull
  public final TextView label3;
  
  @NonNull
  public final TextView label4;
  
  @NonNull
  public final TextView label5;
  
  @NonNull
  public final TextView label6;
  
  @NonNull
  public final TextView label7;
  
  @NonNull
  public final TextView label8;
  
  @NonNull
  public final TextView label9;
  
  /**
   * The four separators are the last lookups in bind, so a missing separator is reported only
   * after all other views were found.
   */
  @NonNull
  public final View separator1;
  
  @NonNull
  public final View separator2;
  
  @NonNull
  public final View separator3;
  
  @NonNull
  public final View separator4;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned non-null.
   */
  private ActivityExecutiveTableNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierFirst, @NonNull Barrier barrierSecond,
      @NonNull ConstraintLayout contentLayout, @NonNull Group group, @NonNull ImageView backImage,
      @NonNull ImageView deviceImage, @NonNull AppCompatImageButton backButton,
      @NonNull ImageView deviceIcon, @NonNull AppCompatImageButton editButton,
      @NonNull ImageView thumbnailImage, @NonNull ImageView moreImage,
      @NonNull ImageView signalImage, @NonNull ImageView batteryImage,
      @NonNull AppCompatImageView statusImage, @NonNull AppCompatImageButton powerButton,
      @NonNull AppCompatImageButton settingsButton, @NonNull ConstraintLayout rowLayout1,
      @NonNull ConstraintLayout rowLayout2, @NonNull ConstraintLayout rowLayout3,
      @NonNull ConstraintLayout rowLayout4, @NonNull ConstraintLayout rowLayout5,
      @NonNull ConstraintLayout rowLayout6, @NonNull ConstraintLayout rowLayout7,
      @NonNull ConstraintLayout rowLayout8, @NonNull ConstraintLayout rowLayout9,
      @NonNull RecyclerView messageList, @NonNull VerticalSeekBar firstSeekBar,
      @NonNull VerticalSeekBar secondSeekBar, @NonNull NestedScrollView scrollView,
      @NonNull View divider, @NonNull AppCompatTextView deviceNameText,
      @NonNull TextView titleText, @NonNull TextView infoText1, @NonNull TextView infoText2,
      @NonNull TextView infoText3, @NonNull AppCompatTextView statusText1,
      @NonNull AppCompatTextView statusText2, @NonNull AppCompatTextView statusText3,
      @NonNull AppCompatTextView statusText4, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8,
      @NonNull TextView label9, @NonNull View separator1, @NonNull View separator2,
      @NonNull View separator3, @NonNull View separator4) {
    // rootView and contentLayout receive the same object from bind, so they are two names for one
    // root ConstraintLayout.
    this.rootView = rootView;
    this.barrierFirst = barrierFirst;
    this.barrierSecond = barrierSecond;
    this.contentLayout = contentLayout;
    this.group = group;
    this.backImage = backImage;
    this.deviceImage = deviceImage;
    this.backButton = backButton;
    this.deviceIcon = deviceIcon;
    this.editButton = editButton;
    this.thumbnailImage = thumbnailImage;
    this.moreImage = moreImage;
    this.signalImage = signalImage;
    this.batteryImage = batteryImage;
    this.statusImage = statusImage;
    this.powerButton = powerButton;
    this.settingsButton = settingsButton;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.rowLayout7 = rowLayout7;
    this.rowLayout8 = rowLayout8;
    this.rowLayout9 = rowLayout9;
    this.messageList = messageList;
    this.firstSeekBar = firstSeekBar;
    this.secondSeekBar = secondSeekBar;
    this.scrollView = scrollView;
    this.divider = divider;
    this.deviceNameText = deviceNameText;
    this.titleText = titleText;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.statusText1 = statusText1;
    this.statusText2 = statusText2;
    this.statusText3 = statusText3;
    this.statusText4 = statusText4;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as contentLayout.
    return rootView;
  }

  /**
   * 填充布局并绑定视图，不附加到父布局
   * @param inflater LayoutInflater
   * @return ActivityExecutiveTableNewBinding
   */
  @NonNull
  public static ActivityExecutiveTableNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without LayoutParams from any parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * 填充布局并绑定视图
   * @param inflater LayoutInflater
   * @param parent ViewGroup
   * @param attachToParent boolean
   * @return ActivityExecutiveTableNewBinding
   */
  @NonNull
  public static ActivityExecutiveTableNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater.inflate with true returns the
    // parent instead of the inflated root, and bind needs the root; the parent is still used to
    // build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_executive_table_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * 从已填充的根视图查找并绑定各控件
   * @param rootView View
   * @return ActivityExecutiveTableNewBinding
   */
  @NonNull
  public static ActivityExecutiveTableNewBinding bind(@NonNull View rootView) {
    // 任一必需控件缺失时跳出，并以其资源名抛出异常
    int id;
    // Each failed lookup breaks out of this labeled block, past the return, to the throw below; id
    // always holds the ID of the lookup that failed.
    missingId: {
      // id is set before each lookup so that, on break, it names exactly the view just tried.
      id = R.id.barrier;
      Barrier barrierFirst = rootView.findViewById(R.id.barrier);
      if (barrierFirst == null) {
        break missingId;
      }

      id = R.id.barrier_second;
      Barrier barrierSecond = rootView.findViewById(R.id.barrier_second);
      if (barrierSecond == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, but only after both barrier lookups passed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.group;
      Group group = rootView.findViewById(R.id.group);
      if (group == null) {
        break missingId;
      }

      // IDs from other packages' R classes are compared by integer value like any other, so the
      // layout must use these exact resources.
      id = com.tuya.smart.home.ui.R.id.iv_back;
      ImageView backImage = rootView.findViewById(com.tuya.smart.home.ui.R.id.iv_back);
      if (backImage == null) {
        break missingId;
      }

      id = com.tuya.smart.alarm.R.id.iv_device;
      ImageView deviceImage = rootView.findViewById(com.tuya.smart.alarm.R.id.iv_device);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageButton backButton = rootView.findViewById(R.id.back_button);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = rootView.findViewById(R.id.device_icon);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.edit_button;
      AppCompatImageButton editButton = rootView.findViewById(R.id.edit_button);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = rootView.findViewById(R.id.thumbnail_image);
      if (thumbnailImage == null) {
        break missingId;
      }

      // iv_more, iv_status, scroll_view and tv_device all come from the same other package's R
      // class.
      id = com.tuya.ota.R.id.iv_more;
      ImageView moreImage = rootView.findViewById(com.tuya.ota.R.id.iv_more);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.signal_image;
      ImageView signalImage = rootView.findViewById(R.id.signal_image);
      if (signalImage == null) {
        break missingId;
      }

      id = R.id.battery_image;
      ImageView batteryImage = rootView.findViewById(R.id.battery_image);
      if (batteryImage == null) {
        break missingId;
      }

      id = com.tuya.ota.R.id.iv_status;
      AppCompatImageView statusImage = rootView.findViewById(com.tuya.ota.R.id.iv_status);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.power_button;
      AppCompatImageButton powerButton = rootView.findViewById(R.id.power_button);
      if (powerButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      AppCompatImageButton settingsButton = rootView.findViewById(R.id.settings_button);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.row_layout1;
      ConstraintLayout rowLayout1 = rootView.findViewById(R.id.row_layout1);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = R.id.row_layout2;
      ConstraintLayout rowLayout2 = rootView.findViewById(R.id.row_layout2);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.row_layout3;
      ConstraintLayout rowLayout3 = rootView.findViewById(R.id.row_layout3);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = R.id.row_layout4;
      ConstraintLayout rowLayout4 = rootView.findViewById(R.id.row_layout4);
      if (rowLayout4 == null) {
        break missingId;
      }

      id = R.id.row_layout5;
      ConstraintLayout rowLayout5 = rootView.findViewById(R.id.row_layout5);
      if (rowLayout5 == null) {
        break missingId;
      }

      id = R.id.row_layout6;
      ConstraintLayout rowLayout6 = rootView.findViewById(R.id.row_layout6);
      if (rowLayout6 == null) {
        break missingId;
      }

      id = R.id.row_layout7;
      ConstraintLayout rowLayout7 = rootView.findViewById(R.id.row_layout7);
      if (rowLayout7 == null) {
        break missingId;
      }

      id = R.id.row_layout8;
      ConstraintLayout rowLayout8 = rootView.findViewById(R.id.row_layout8);
      if (rowLayout8 == null) {
        break missingId;
      }

      id = R.id.row_layout9;
      ConstraintLayout rowLayout9 = rootView.findViewById(R.id.row_layout9);
      if (rowLayout9 == null) {
        break missingId;
      }

      // The one lookup that uses the app package's own R class.
      id = com.valvotra.plus.R.id.rv_message;
      RecyclerView messageList = rootView.findViewById(com.valvotra.plus.R.id.rv_message);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.first_seek_bar;
      VerticalSeekBar firstSeekBar = rootView.findViewById(R.id.first_seek_bar);
      if (firstSeekBar == null) {
        break missingId;
      }

      id = R.id.second_seek_bar;
      VerticalSeekBar secondSeekBar = rootView.findViewById(R.id.second_seek_bar);
      if (secondSeekBar == null) {
        break missingId;
      }

      id = com.tuya.ota.R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(com.tuya.ota.R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View divider = rootView.findViewById(R.id.first_divider);
      if (divider == null) {
        break missingId;
      }

      id = com.tuya.ota.R.id.tv_device;
      // The typed findViewById assigns to AppCompatTextView, so the layout element must be that
      // class or a subclass.
      AppCompatTextView deviceNameText = rootView.findViewById(com.tuya.ota.R.id.tv_device);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.title_text_5;
      TextView titleText = rootView.findViewById(R.id.title_text_5);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.info_text1_2;
      TextView infoText1 = rootView.findViewById(R.id.info_text1_2);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.info_text2_2;
      TextView infoText2 = rootView.findViewById(R.id.info_text2_2);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.info_text3_2;
      TextView infoText3 = rootView.findViewById(R.id.info_text3_2);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.status_text1;
      AppCompatTextView statusText1 = rootView.findViewById(R.id.status_text1);
      if (statusText1 == null) {
        break missingId;
      }

      id = R.id.status_text2;
      AppCompatTextView statusText2 = rootView.findViewById(R.id.status_text2);
      if (statusText2 == null) {
        break missingId;
      }

      id = R.id.status_text3;
      AppCompatTextView statusText3 = rootView.findViewById(R.id.status_text3);
      if (statusText3 == null) {
        break missingId;
      }

      id = R.id.status_text4;
      AppCompatTextView statusText4 = rootView.findViewById(R.id.status_text4);
      if (statusText4 == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = rootView.findViewById(R.id.label1);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = rootView.findViewById(R.id.label2);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = rootView.findViewById(R.id.label3);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = rootView.findViewById(R.id.label4);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = rootView.findViewById(R.id.label5);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = rootView.findViewById(R.id.label6);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = rootView.findViewById(R.id.label7);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label8;
      TextView label8 = rootView.findViewById(R.id.label8);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label9;
      TextView label9 = rootView.findViewById(R.id.label9);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = rootView.findViewById(R.id.separator1);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = rootView.findViewById(R.id.separator2);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = rootView.findViewById(R.id.separator3);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.separator4;
      View separator4 = rootView.findViewById(R.id.separator4);
      if (separator4 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast again for the first argument,
      // and the earlier cast already proved it is a ConstraintLayout.
      return new ActivityExecutiveTableNewBinding((ConstraintLayout) rootView, barrierFirst,
          barrierSecond, contentLayout, group, backImage, deviceImage, backButton, deviceIcon,
          editButton, thumbnailImage, moreImage, signalImage, batteryImage, statusImage,
          powerButton, settingsButton, rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5,
          rowLayout6, rowLayout7, rowLayout8, rowLayout9, messageList, firstSeekBar, secondSeekBar,
          scrollView, divider, deviceNameText, titleText, infoText1, infoText2, infoText3,
          statusText1, statusText2, statusText3, statusText4, label1, label2, label3, label4,
          label5, label6, label7, label8, label9, separator1, separator2, separator3, separator4);
    }
    // getResourceName returns the full name in package:type/entry form; for example, if group is
    // missing the message ends with the package, then ":id/group".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers get no compile-time warning that binding can fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
