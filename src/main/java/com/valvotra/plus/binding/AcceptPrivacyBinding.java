/*
 * Holds the four views of the privacy dialog layout in final fields for the dialog code to use.
 * Both inflate overloads inflate the layout without attaching it, add the root to the parent
 * themselves when asked, and pass the root to bind. bind looks the ids up in field order and
 * builds the binding only when all four are found; otherwise it throws, naming the first id it
 * could not find.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvotra.plus.R;

/**
 * View binding of dialog_accept_privacy (the notice shown when the privacy terms are declined,
 * with agree / browse-only / close); the ids are the field names.
 */
public final class AcceptPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatTextView tvContent;
  @NonNull
  public final AppCompatButton btnAgree;
  @NonNull
  public final AppCompatButton btnBrowseOnly;
  @NonNull
  public final AppCompatImageView btnClose;

  private AcceptPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatButton btnAgree,
      @NonNull AppCompatButton btnBrowseOnly,
      @NonNull AppCompatImageView btnClose) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.btnAgree = btnAgree;
    this.btnBrowseOnly = btnBrowseOnly;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the root itself rather than the parent, so bind gets the
    // layout's own root; the add to the parent happens below.
    View root = inflater.inflate(R.layout.dialog_accept_privacy, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptPrivacyBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, so the lines
    // after the block can name it.
    missingId: {
      id = R.id.tvContent;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btnAgree;
      AppCompatButton btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnBrowseOnly;
      AppCompatButton btnBrowseOnly = rootView.findViewById(id);
      if (btnBrowseOnly == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; bind given a view with any
      // other class throws ClassCastException here.
      return new AcceptPrivacyBinding((ConstraintLayout) rootView, tvContent, btnAgree, btnBrowseOnly, btnClose);
    }
    // getResourceName gives the full name, for example com.valvotra.plus:id/btnClose when the
    // close icon is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
