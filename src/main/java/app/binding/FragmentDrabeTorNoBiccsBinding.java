/*
 * Binds the twenty views of the fragment_cash_click_no_biccs layout: an amount field, titles and
 * labels, images, a submit control, three guidelines and a spacer, all under a ConstraintLayout
 * root. inflate builds the tree from that layout, adds it to the parent when asked, and passes the
 * root to bind. bind resolves each child by ID in field order and takes contentLayout from the
 * root itself rather than by ID. It then either calls the private constructor with all of them or
 * throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class FragmentDrabeTorNoBiccsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as a plain EditText; the view with ID amount_insert must be an EditText or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText amountInsert;

  @NonNull
  public final ConstraintLayout drabeTorBackgroundLayout;

  @NonNull
  public final TextView drabeTorError;

  @NonNull
  public final TextView drabeTorEuro;

  @NonNull
  public final ConstraintLayout drabeTorImageContainer;

  @NonNull
  public final ImageView drabeTorLargeImage;

  /**
   * Not looked up by ID: bind assigns the root view cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView drabeTorNoBiccsClosedTitle;

  @NonNull
  public final TextView drabeTorNoBiccsMinimumAmount;

  @NonNull
  public final TextView drabeTorNoBiccsOpenSubtitle;

  @NonNull
  public final TextView drabeTorNoBiccsOpenTitle;

  @NonNull
  public final ConstraintLayout drabeTorNoBiccsOpenTitleContainer;

  @NonNull
  public final TextView drabeTorNoBiccsSubmitButton;

  @NonNull
  public final ImageView drabeTorProductInfo;

  @NonNull
  public final ImageView drabeTorSmallImage;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline middleMargin;

  @NonNull
  public final TextView productInfoTitle;

  @NonNull
  public final Guideline rightMargin;

  /**
   * A plain View, so a view of any class with ID space satisfies the lookup.
   */
  @NonNull
  public final View space;

  /**
   * Private, so instances come only from bind, which passes an argument only after its lookup
   * returned a view.
   */
  private FragmentDrabeTorNoBiccsBinding(@NonNull ConstraintLayout root,
      @NonNull EditText amountInsert, @NonNull ConstraintLayout drabeTorBackgroundLayout,
      @NonNull TextView drabeTorError, @NonNull TextView drabeTorEuro,
      @NonNull ConstraintLayout drabeTorImageContainer, @NonNull ImageView drabeTorLargeImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView drabeTorNoBiccsClosedTitle,
      @NonNull TextView drabeTorNoBiccsMinimumAmount,
      @NonNull TextView drabeTorNoBiccsOpenSubtitle, @NonNull TextView drabeTorNoBiccsOpenTitle,
      @NonNull ConstraintLayout drabeTorNoBiccsOpenTitleContainer,
      @NonNull TextView drabeTorNoBiccsSubmitButton, @NonNull ImageView drabeTorProductInfo,
      @NonNull ImageView drabeTorSmallImage, @NonNull Guideline leftMargin,
      @NonNull Guideline middleMargin, @NonNull TextView productInfoTitle,
      @NonNull Guideline rightMargin, @NonNull View space) {
    this.root = root;
    this.amountInsert = amountInsert;
    this.drabeTorBackgroundLayout = drabeTorBackgroundLayout;
    this.drabeTorError = drabeTorError;
    this.drabeTorEuro = drabeTorEuro;
    this.drabeTorImageContainer = drabeTorImageContainer;
    this.drabeTorLargeImage = drabeTorLargeImage;
    this.contentLayout = contentLayout;
    this.drabeTorNoBiccsClosedTitle = drabeTorNoBiccsClosedTitle;
    this.drabeTorNoBiccsMinimumAmount = drabeTorNoBiccsMinimumAmount;
    this.drabeTorNoBiccsOpenSubtitle = drabeTorNoBiccsOpenSubtitle;
    this.drabeTorNoBiccsOpenTitle = drabeTorNoBiccsOpenTitle;
    this.drabeTorNoBiccsOpenTitleContainer = drabeTorNoBiccsOpenTitleContainer;
    this.drabeTorNoBiccsSubmitButton = drabeTorNoBiccsSubmitButton;
    this.drabeTorProductInfo = drabeTorProductInfo;
    this.drabeTorSmallImage = drabeTorSmallImage;
    this.leftMargin = leftMargin;
    this.middleMargin = middleMargin;
    this.productInfoTitle = productInfoTitle;
    this.rightMargin = rightMargin;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDrabeTorNoBiccsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attachToRoot is false; when attachToParent
    // is true, addView adds the root and the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_cash_click_no_biccs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrabeTorNoBiccsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // id tracks the lookup in progress, so the exception after this block names the view that
    // failed.
    missingId: {
      id = R.id.amount_insert;
      EditText amountInsert = ViewBindings.findChildViewById(rootView, id);
      if (amountInsert == null) {
        break missingId;
      }

      // The field drabeTorBackgroundLayout is bound to ID cash_click_background_layout; the
      // pairing of field and ID is set only by this step.
      id = R.id.cash_click_background_layout;
      ConstraintLayout drabeTorBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.cash_click_error;
      TextView drabeTorError = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorError == null) {
        break missingId;
      }

      id = R.id.cash_click_euro;
      TextView drabeTorEuro = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorEuro == null) {
        break missingId;
      }

      id = R.id.cash_click_image_container;
      ConstraintLayout drabeTorImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorImageContainer == null) {
        break missingId;
      }

      id = R.id.cash_click_large_image;
      ImageView drabeTorLargeImage = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorLargeImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after six children
      // were found and before the remaining thirteen are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.cash_click_no_biccs_closed_title;
      TextView drabeTorNoBiccsClosedTitle = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorNoBiccsClosedTitle == null) {
        break missingId;
      }

      id = R.id.cash_click_no_biccs_minimum_amount;
      TextView drabeTorNoBiccsMinimumAmount = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorNoBiccsMinimumAmount == null) {
        break missingId;
      }

      id = R.id.cash_click_no_biccs_open_subtitle;
      TextView drabeTorNoBiccsOpenSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorNoBiccsOpenSubtitle == null) {
        break missingId;
      }

      id = R.id.cash_click_no_biccs_open_title;
      TextView drabeTorNoBiccsOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorNoBiccsOpenTitle == null) {
        break missingId;
      }

      id = R.id.cash_click_no_biccs_open_title_container;
      // The declared type makes the generic lookup return ConstraintLayout; a view with this ID of
      // another class throws ClassCastException on assignment.
      ConstraintLayout drabeTorNoBiccsOpenTitleContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (drabeTorNoBiccsOpenTitleContainer == null) {
        break missingId;
      }

      id = R.id.cash_click_no_biccs_submit_button;
      TextView drabeTorNoBiccsSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorNoBiccsSubmitButton == null) {
        break missingId;
      }

      id = R.id.cash_click_product_info;
      ImageView drabeTorProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorProductInfo == null) {
        break missingId;
      }

      id = R.id.cash_click_small_image;
      ImageView drabeTorSmallImage = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorSmallImage == null) {
        break missingId;
      }

      // Guideline IDs here are left_margin and right_margin in snake case, unlike leftMargin and
      // rightMargin in the enter-amount and settings bindings, so the R.id constants differ.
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

      id = R.id.product_info_title;
      TextView productInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (productInfoTitle == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      // space is the last lookup, so its absence is reported only when every earlier view exists.
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // All nineteen lookups succeeded; the same root object fills both the root and contentLayout
      // parameters, so those two fields refer to one view.
      return new FragmentDrabeTorNoBiccsBinding((ConstraintLayout) rootView, amountInsert,
          drabeTorBackgroundLayout, drabeTorError, drabeTorEuro, drabeTorImageContainer,
          drabeTorLargeImage, contentLayout, drabeTorNoBiccsClosedTitle,
          drabeTorNoBiccsMinimumAmount, drabeTorNoBiccsOpenSubtitle, drabeTorNoBiccsOpenTitle,
          drabeTorNoBiccsOpenTitleContainer, drabeTorNoBiccsSubmitButton, drabeTorProductInfo,
          drabeTorSmallImage, leftMargin, middleMargin, productInfoTitle, rightMargin, space);
    }
    // Example: if cash_click_euro is absent, the block is left at that step, so the message ends
    // in id/cash_click_euro even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
