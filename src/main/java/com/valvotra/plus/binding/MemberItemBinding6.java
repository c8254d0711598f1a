/*
 * Gives typed access to the views of the item_contact_list layout and holds the Member being
 * shown, as an abstract data binding that leaves the view updates to a subclass. The
 * non-deprecated inflate and bind overloads supply the default binding component and delegate to
 * the deprecated overloads. Those ask ViewDataBinding to inflate or look up a binding for
 * item_contact_list and return it typed as this class.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.common.component.view.CircleImageView;
import com.valvotra.plus.model.Member;
import com.valvotra.plus.view.CircleTextImage;
import com.valvotra.plus.R;

public abstract class MemberItemBinding6 extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CircleTextImage avatarText;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView roleText;

  @NonNull
  public final AppCompatTextView statusText;

  @Bindable
  protected Member mMember;

  /**
   * The view arguments arrive in a different order from the field declarations, so callers must
   * follow this parameter list, not the field order; _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected MemberItemBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowImage, View divider, CircleTextImage avatarText,
      CircleImageView avatar, AppCompatTextView detailText, AppCompatTextView nameText,
      AppCompatTextView roleText, AppCompatTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarText = avatarText;
    this.arrowImage = arrowImage;
    this.detailText = detailText;
    this.divider = divider;
    this.nameText = nameText;
    this.roleText = roleText;
    this.statusText = statusText;
  }

  @NonNull
  public static MemberItemBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberItemBinding6 inflate(@NonNull LayoutInflater inflater) {
    // This goes through the two-argument overload, which inflates with no parent and never
    // attaches.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberItemBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout layout item_contact_list and creates the binding; the cast assumes that
    // layout is bound to this class.
    return ViewDataBinding.<MemberItemBinding6>inflateInternal(inflater, R.layout.item_contact_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MemberItemBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MemberItemBinding6>inflateInternal(inflater, R.layout.item_contact_list, null, false, component);
  }

  public static MemberItemBinding6 bind(@NonNull View view) {
    // bind without a component uses the default one, the same way the short inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberItemBinding6 bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this view against layout item_contact_list.
    // The cast fails if that binding is of another type.
    return (MemberItemBinding6)bind(component, view, R.layout.item_contact_list);
  }
}
