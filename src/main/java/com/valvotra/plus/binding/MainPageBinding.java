package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tuya.smart.api.R;

/**
 * Holds every view of the main page layout; all 31 lookups must succeed or bind throws, so a view
 * removed from the layout breaks bind for the whole page.
 */
public final class MainPageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final Group groupError;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final Group groupFooter;

  @NonNull
  public final Group groupHeader;

  @NonNull
  public final Group groupNotice;

  @NonNull
  public final Group groupActions;

  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final AppCompatTextView tertiaryText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View indicatorViewA;

  @NonNull
  public final View indicatorViewB;

  @NonNull
  public final View indicatorViewC;

  @NonNull
  public final View indicatorViewD;

  @NonNull
  public final View indicatorViewE;

  @NonNull
  public final View indicatorViewF;

  private MainPageBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatButton button,
      @NonNull Group groupEmpty, @NonNull Group groupLoading, @NonNull Group groupError,
      @NonNull Group groupContent, @NonNull Group groupFooter, @NonNull Group groupHeader,
      @NonNull Group groupNotice, @NonNull Group groupActions, @NonNull ImageView redPoint,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull TextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull TextView descriptionText, @NonNull AppCompatTextView primaryText,
      @NonNull AppCompatTextView secondaryText, @NonNull AppCompatTextView tertiaryText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView countText,
      @NonNull TextView hintText, @NonNull View dividerView, @NonNull View backgroundView,
      @NonNull View indicatorViewA, @NonNull View indicatorViewB, @NonNull View indicatorViewC,
      @NonNull View indicatorViewD, @NonNull View indicatorViewE, @NonNull View indicatorViewF) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.groupEmpty = groupEmpty;
    this.groupLoading = groupLoading;
    this.groupError = groupError;
    this.groupContent = groupContent;
    this.groupFooter = groupFooter;
    this.groupHeader = groupHeader;
    this.groupNotice = groupNotice;
    this.groupActions = groupActions;
    this.redPoint = redPoint;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.timeText = timeText;
    this.countText = countText;
    this.hintText = hintText;
    this.dividerView = dividerView;
    this.backgroundView = backgroundView;
    this.indicatorViewA = indicatorViewA;
    this.indicatorViewB = indicatorViewB;
    this.indicatorViewC = indicatorViewC;
    this.indicatorViewD = indicatorViewD;
    this.indicatorViewE = indicatorViewE;
    this.indicatorViewF = indicatorViewF;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so bind sees its own root; passing true with a null parent
   * throws on addView.
   */
  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558494, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and id always names the current one, so the exception reports the
   * first view that was not found, not every one absent.
   */
  @NonNull
  public static MainPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361988;
      AppCompatButton button = rootView.findViewById(2131361988);
      if (button == null) {
        break missingId;
      }

      id = 2131362403;
      Group groupEmpty = rootView.findViewById(2131362403);
      if (groupEmpty == null) {
        break missingId;
      }

      id = 2131362404;
      Group groupLoading = rootView.findViewById(2131362404);
      if (groupLoading == null) {
        break missingId;
      }

      id = 2131362405;
      Group groupError = rootView.findViewById(2131362405);
      if (groupError == null) {
        break missingId;
      }

      id = 2131362406;
      Group groupContent = rootView.findViewById(2131362406);
      if (groupContent == null) {
        break missingId;
      }

      id = 2131362407;
      Group groupFooter = rootView.findViewById(2131362407);
      if (groupFooter == null) {
        break missingId;
      }

      id = 2131362408;
      Group groupHeader = rootView.findViewById(2131362408);
      if (groupHeader == null) {
        break missingId;
      }

      id = 2131362409;
      Group groupNotice = rootView.findViewById(2131362409);
      if (groupNotice == null) {
        break missingId;
      }

      id = 2131362414;
      Group groupActions = rootView.findViewById(2131362414);
      if (groupActions == null) {
        break missingId;
      }

      // Ids come from several R classes; the layout must carry views under each of them, whichever
      // class declares it.
      id = R.id.red_point;
      ImageView redPoint = rootView.findViewById(R.id.red_point);
      if (redPoint == null) {
        break missingId;
      }

      // Here the toolbar id is taken from a different R class than in the other bindings, so the
      // two must resolve to the same id the layout uses.
      id = com.tuya.ota.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(com.tuya.ota.R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = 2131364152;
      TextView titleText = rootView.findViewById(2131364152);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364158;
      AppCompatTextView subtitleText = rootView.findViewById(2131364158);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364169;
      TextView descriptionText = rootView.findViewById(2131364169);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131364180;
      AppCompatTextView primaryText = rootView.findViewById(2131364180);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131364181;
      AppCompatTextView secondaryText = rootView.findViewById(2131364181);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131364182;
      AppCompatTextView tertiaryText = rootView.findViewById(2131364182);
      if (tertiaryText == null) {
        break missingId;
      }

      id = 2131364222;
      AppCompatTextView statusText = rootView.findViewById(2131364222);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364429;
      AppCompatTextView amountText = rootView.findViewById(2131364429);
      if (amountText == null) {
        break missingId;
      }

      id = 2131364431;
      AppCompatTextView timeText = rootView.findViewById(2131364431);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364559;
      AppCompatTextView countText = rootView.findViewById(2131364559);
      if (countText == null) {
        break missingId;
      }

      id = 2131364571;
      TextView hintText = rootView.findViewById(2131364571);
      if (hintText == null) {
        break missingId;
      }

      id = 2131364625;
      View dividerView = rootView.findViewById(2131364625);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131364627;
      View backgroundView = rootView.findViewById(2131364627);
      if (backgroundView == null) {
        break missingId;
      }

      id = 2131364628;
      View indicatorViewA = rootView.findViewById(2131364628);
      if (indicatorViewA == null) {
        break missingId;
      }

      id = 2131364629;
      View indicatorViewB = rootView.findViewById(2131364629);
      if (indicatorViewB == null) {
        break missingId;
      }

      id = 2131364653;
      View indicatorViewC = rootView.findViewById(2131364653);
      if (indicatorViewC == null) {
        break missingId;
      }

      id = 2131364663;
      View indicatorViewD = rootView.findViewById(2131364663);
      if (indicatorViewD == null) {
        break missingId;
      }

      id = 2131364664;
      View indicatorViewE = rootView.findViewById(2131364664);
      if (indicatorViewE == null) {
        break missingId;
      }

      id = 2131364675;
      View indicatorViewF = rootView.findViewById(2131364675);
      if (indicatorViewF == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root fails with
      // ClassCastException.
      return new MainPageBinding((ConstraintLayout) rootView, button, groupEmpty, groupLoading,
          groupError, groupContent, groupFooter, groupHeader, groupNotice, groupActions, redPoint,
          toolbar, toolbarTitle, titleText, subtitleText, descriptionText, primaryText,
          secondaryText, tertiaryText, statusText, amountText, timeText, countText, hintText,
          dividerView, backgroundView, indicatorViewA, indicatorViewB, indicatorViewC,
          indicatorViewD, indicatorViewE, indicatorViewF);
    }
    // Reached only by a break from the block above, with id still set to the view that could not
    // be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
