/*
 * Binds a layout with a ConstraintLayout root to its swipe-refresh container, its list, and an
 * empty-state group with an icon, a title and a subtitle. It follows the same inflate-then-bind
 * sequence as the other view bindings here. bind finds all six children by ID in order and throws
 * at the first one that is missing. The layout and every ID come from the imported R class, not
 * from this package's own.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.alarm.R;

public final class EmptyStateBinding3 implements ViewBinding {

  @NonNull private final ConstraintLayout root;

  /**
   * A constraint Group: a visibility change on it is applied to each view it references in the
   * layout.
   */
  @NonNull public final Group emptyGroup;

  @NonNull public final AppCompatImageView emptyIcon;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final SwipeRefreshLayout refreshLayout;

  @NonNull public final AppCompatTextView subtitleText;

  @NonNull public final AppCompatTextView titleText;

  private EmptyStateBinding3(
      @NonNull ConstraintLayout root,
      @NonNull Group emptyGroup,
      @NonNull AppCompatImageView emptyIcon,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.emptyGroup = emptyGroup;
    this.emptyIcon = emptyIcon;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyStateBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding3 inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind casts to
    // ConstraintLayout. parent must be non-null whenever attachToParent is true, because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.fragment_tuya_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding3 bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id set to the failing ID, so the
    // code after the block can name that view in the exception.
    missingId: {
      id = R.id.empty_group;
      Group emptyGroup = rootView.findViewById(id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      AppCompatImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six views exist. A root of another type fails here with
      // ClassCastException rather than NullPointerException.
      return new EmptyStateBinding3((ConstraintLayout) rootView, emptyGroup, emptyIcon, recyclerView,
              refreshLayout, subtitleText, titleText);
    }
    // getResourceName resolves the ID against the root view's resources, giving the entry name of
    // the missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
