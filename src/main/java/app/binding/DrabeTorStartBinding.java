/*
 * Binds the fragment_cash_click_start layout to typed references to its root ConstraintLayout and
 * fourteen child views found by id, including a custom DrabeTorImage and three Guidelines. inflate
 * creates the view tree and hands its root to bind, which looks up each child in a fixed order and
 * builds the object only when all were found. The root is exposed twice, privately through getRoot
 * and publicly as rootLayout, and both refer to the same view. The only inflate overload here
 * takes a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.DrabeTorImage;

import de.solbenex.onlinebanking.R;

public final class DrabeTorStartBinding implements ViewBinding {

  @NonNull private final ConstraintLayout root;

  @NonNull public final TextView belowImage;

  @NonNull public final ConstraintLayout cardBackgroundLayout;

  @NonNull public final LinearLayout cardInfoLayout;

  @NonNull public final TextView cardInfoTitle;

  @NonNull public final ImageView cardProductInfo;

  @NonNull public final DrabeTorImage drabeTorImage;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final TextView drabeTorStartClosedTitle;

  @NonNull public final TextView drabeTorStartOpenTitle;

  @NonNull public final TextView chooseAmount;

  @NonNull public final TextView chooseAmountDescription;

  @NonNull public final Guideline leftMargin;

  @NonNull public final Guideline middleMargin;

  @NonNull public final Guideline rightMargin;

  /**
   * Typed only as View, so a view of any class under the space id satisfies the lookup.
   */
  @NonNull public final View space;

  private DrabeTorStartBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView belowImage,
      @NonNull ConstraintLayout cardBackgroundLayout,
      @NonNull LinearLayout cardInfoLayout,
      @NonNull TextView cardInfoTitle,
      @NonNull ImageView cardProductInfo,
      @NonNull DrabeTorImage drabeTorImage,
      @NonNull ConstraintLayout rootLayout,
      @NonNull TextView drabeTorStartClosedTitle,
      @NonNull TextView drabeTorStartOpenTitle,
      @NonNull TextView chooseAmount,
      @NonNull TextView chooseAmountDescription,
      @NonNull Guideline leftMargin,
      @NonNull Guideline middleMargin,
      @NonNull Guideline rightMargin,
      @NonNull View space) {
    this.root = root;
    this.belowImage = belowImage;
    this.cardBackgroundLayout = cardBackgroundLayout;
    this.cardInfoLayout = cardInfoLayout;
    this.cardInfoTitle = cardInfoTitle;
    this.cardProductInfo = cardProductInfo;
    this.drabeTorImage = drabeTorImage;
    this.rootLayout = rootLayout;
    this.drabeTorStartClosedTitle = drabeTorStartClosedTitle;
    this.drabeTorStartOpenTitle = drabeTorStartOpenTitle;
    this.chooseAmount = chooseAmount;
    this.chooseAmountDescription = chooseAmountDescription;
    this.leftMargin = leftMargin;
    this.middleMargin = middleMargin;
    this.rightMargin = rightMargin;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DrabeTorStartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToRoot is false so the returned view is the
    // inflated root, and it is attached below only when asked. With attachToParent true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cash_click_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrabeTorStartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step stores the id before its lookup, so when a view is absent the id left in place is
    // the one that failed. Only the first absence in this order is reported.
    missingId: {
      id = R.id.below_image;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view of another class under this id throws ClassCastException instead of breaking out.
      TextView belowImage = ViewBindings.findChildViewById(rootView, id);
      if (belowImage == null) {
        break missingId;
      }

      id = R.id.card_background_layout;
      ConstraintLayout cardBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.card_info_layout;
      LinearLayout cardInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoLayout == null) {
        break missingId;
      }

      id = R.id.card_info_title;
      TextView cardInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoTitle == null) {
        break missingId;
      }

      id = R.id.card_product_info;
      ImageView cardProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardProductInfo == null) {
        break missingId;
      }

      id = R.id.cash_click_image;
      // Custom view type. The layout's view with this id must be a DrabeTorImage, or this
      // assignment throws ClassCastException.
      DrabeTorImage drabeTorImage = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorImage == null) {
        break missingId;
      }

      id = R.id.cash_click_start_closed_title;
      TextView drabeTorStartClosedTitle = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorStartClosedTitle == null) {
        break missingId;
      }

      id = R.id.cash_click_start_open_title;
      TextView drabeTorStartOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorStartOpenTitle == null) {
        break missingId;
      }

      id = R.id.choose_amount;
      TextView chooseAmount = ViewBindings.findChildViewById(rootView, id);
      if (chooseAmount == null) {
        break missingId;
      }

      id = R.id.choose_amount_description;
      TextView chooseAmountDescription = ViewBindings.findChildViewById(rootView, id);
      if (chooseAmountDescription == null) {
        break missingId;
      }

      // The three Guidelines are required like the text views, so a layout without one of them
      // fails bind even though a Guideline draws nothing.
      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.middle_margin;
      Guideline middleMargin = ViewBindings.findChildViewById(rootView, id);
      if (middleMargin == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as rootLayout, so both fields alias one view. The
      // cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DrabeTorStartBinding(
          (ConstraintLayout) rootView,
          belowImage,
          cardBackgroundLayout,
          cardInfoLayout,
          cardInfoTitle,
          cardProductInfo,
          drabeTorImage,
          (ConstraintLayout) rootView,
          drabeTorStartClosedTitle,
          drabeTorStartOpenTitle,
          chooseAmount,
          chooseAmountDescription,
          leftMargin,
          middleMargin,
          rightMargin,
          space);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
