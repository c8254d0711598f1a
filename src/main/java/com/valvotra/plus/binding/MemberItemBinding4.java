/*
 * Declares the data-binding type for R.layout.item_member_search. It holds the row's two avatar
 * views and three text views, plus a bindable Member. Its static bind and inflate methods pass the
 * work to ViewDataBinding with that layout id and cast the result to this type. The overloads that
 * take no component use DataBindingUtil's default component.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.common.component.view.CircleImageView;
import com.valvotra.plus.model.Member;
import com.valvotra.plus.view.CircleTextImage;
import com.valvotra.plus.R;

public abstract class MemberItemBinding4 extends ViewDataBinding {
  @NonNull
  public final CircleTextImage avatar;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView statusText;

  @Bindable
  protected Member member;

  protected MemberItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      CircleTextImage avatar, CircleImageView avatarImage, AppCompatTextView nameText,
      AppCompatTextView phoneText, AppCompatTextView statusText) {
    // Hands the component, root view and local field count to ViewDataBinding before the child
    // view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.statusText = statusText;
  }

  public static MemberItemBinding4 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberItemBinding4 bind(@NonNull View view, @Nullable Object component) {
    // The returned ViewDataBinding is cast to this type, so the view must come from
    // item_member_search for the cast to hold.
    return (MemberItemBinding4)ViewDataBinding.bind(component, view, R.layout.item_member_search);
  }

  @NonNull
  public static MemberItemBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MemberItemBinding4)ViewDataBinding.inflateInternal(inflater, R.layout.item_member_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MemberItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no root and no attach, so the row gets no layout params from a parent.
    return (MemberItemBinding4)ViewDataBinding.inflateInternal(inflater, R.layout.item_member_search, null, false, component);
  }
}
