/*
 * Binds a settings-style layout with a toolbar, a confirm text, a divider and a radio group of
 * three choices, keeping typed references to each. The two inflate overloads inflate the layout
 * and pass its root to bind, which checks each view in turn and throws with the resource name of
 * the first one that is missing. Only a complete set of lookups reaches the private constructor,
 * so every public field is non-null.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

/**
 * 布局绑定类，持有布局中各控件的引用。
 */
public final class ActivityRemindTypeBinding implements ViewBinding {
  
  /**
   * 根视图容器布局
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 单选按钮组
   */
  @NonNull
  public final RadioGroup choiceGroup;

  /**
   * Bound from R.id.rbNoAnnouncement; optionTwo and optionThree come from rbShortSound and
   * rbUserAnnouncement.
   */
  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final RadioButton optionThree;

  /**
   * 顶部工具栏
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * 工具栏标题文字
   */
  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * 确认按钮文字
   */
  @NonNull
  public final AppCompatTextView confirmText;

  /**
   * Bound from R.id.divider_2.
   */
  @NonNull
  public final View divider;

  /**
   * Private; bind calls it only after all eight child lookups succeed.
   */
  private ActivityRemindTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup choiceGroup, @NonNull RadioButton optionOne,
      @NonNull RadioButton optionTwo, @NonNull RadioButton optionThree, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle, @NonNull AppCompatTextView confirmText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.choiceGroup = choiceGroup;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.confirmText = confirmText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 填充布局并绑定视图，不附加到父布局
   * @param inflater LayoutInflater
   * @return ActivityRemindTypeBinding
   */
  @NonNull
  public static ActivityRemindTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is not attached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * 填充布局并绑定视图
   * @param inflater LayoutInflater
   * @param parent ViewGroup
   * @param attachToParent boolean
   * @return ActivityRemindTypeBinding
   */
  @NonNull
  public static ActivityRemindTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the new root, not the parent; attaching is done
    // afterwards by hand.
    View root = inflater.inflate(R.layout.activity_remind_type, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 从已填充的根视图查找并绑定各控件
   * @param rootView View
   * @return ActivityRemindTypeBinding
   */
  @NonNull
  public static ActivityRemindTypeBinding bind(@NonNull View rootView) {
    // 任一必需控件缺失时跳出，并以其资源名抛出异常
    int id;
    // A failed lookup breaks to the throw below, with id still set to the ID just tried.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup choiceGroup = rootView.findViewById(R.id.radioGroup);
      if (choiceGroup == null) {
        break missingId;
      }

      id = R.id.rbNoAnnouncement;
      RadioButton optionOne = rootView.findViewById(R.id.rbNoAnnouncement);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.rbShortSound;
      RadioButton optionTwo = rootView.findViewById(R.id.rbShortSound);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.rbUserAnnouncement;
      RadioButton optionThree = rootView.findViewById(R.id.rbUserAnnouncement);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The title ID comes from another package's R class and is matched by its integer value.
      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView confirmText = rootView.findViewById(R.id.tv_confirm);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider = rootView.findViewById(R.id.divider_2);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups; any other root type
      // throws ClassCastException.
      return new ActivityRemindTypeBinding((ConstraintLayout) rootView, choiceGroup, optionOne,
          optionTwo, optionThree, toolbar, toolbarTitle, confirmText, divider);
    }
    // Resolves the failed ID to its package:type/entry name, so a missing toolbar is reported by
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
