/*
 * Holds the eleven views of the registration screen, plus its root, in final fields for the screen
 * code to use. inflate inflates the layout without attaching it, adds the root to the parent
 * itself when asked, and passes the root to bind. bind checks the ids one at a time in field order
 * and returns a binding only when every one of them is found. The first missing id stops the
 * lookups, and an exception names it.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvotra.plus.R;

/**
 * View binding of activity_register (phone, SMS code, password twice, agreement); the ids are the
 * field names.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final AppCompatEditText etPhone;
  @NonNull
  public final AppCompatEditText etVerifyCode;
  @NonNull
  public final AppCompatEditText etPassword;
  @NonNull
  public final AppCompatEditText etConfirmPassword;
  @NonNull
  public final AppCompatCheckBox cbShowPassword;
  @NonNull
  public final AppCompatCheckBox cbShowConfirmPassword;
  @NonNull
  public final AppCompatCheckBox cbAgreement;
  @NonNull
  public final AppCompatTextView tvGetCode;
  @NonNull
  public final AppCompatTextView tvAgreement;
  @NonNull
  public final AppCompatButton btnRegister;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatEditText etPhone,
      @NonNull AppCompatEditText etVerifyCode,
      @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatEditText etConfirmPassword,
      @NonNull AppCompatCheckBox cbShowPassword,
      @NonNull AppCompatCheckBox cbShowConfirmPassword,
      @NonNull AppCompatCheckBox cbAgreement,
      @NonNull AppCompatTextView tvGetCode,
      @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatButton btnRegister) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.etPassword = etPassword;
    this.etConfirmPassword = etConfirmPassword;
    this.cbShowPassword = cbShowPassword;
    this.cbShowConfirmPassword = cbShowConfirmPassword;
    this.cbAgreement = cbAgreement;
    this.tvGetCode = tvGetCode;
    this.tvAgreement = tvAgreement;
    this.btnRegister = btnRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root and not the parent, which is the view
    // bind expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception.
    int id;
    // Each null lookup breaks out of this block with id still set to the id that failed. Only that
    // id is reported, so if both etPhone and btnRegister were absent, the message names etPhone
    // alone because its lookup comes first.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.etPhone;
      AppCompatEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      AppCompatEditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AppCompatEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      AppCompatEditText etConfirmPassword = rootView.findViewById(id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.cbShowPassword;
      AppCompatCheckBox cbShowPassword = rootView.findViewById(id);
      if (cbShowPassword == null) {
        break missingId;
      }

      id = R.id.cbShowConfirmPassword;
      AppCompatCheckBox cbShowConfirmPassword = rootView.findViewById(id);
      if (cbShowConfirmPassword == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      AppCompatCheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      AppCompatTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      AppCompatTextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      AppCompatButton btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout, and any other root throws ClassCastException.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, toolbar, etPhone, etVerifyCode, etPassword, etConfirmPassword, cbShowPassword, cbShowConfirmPassword, cbAgreement, tvGetCode, tvAgreement, btnRegister);
    }
    // getResourceName turns the numeric id into its full name, for example
    // com.valvotra.plus:id/tvGetCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
