/*
 * Binds the card layout's view tree to typed fields, so callers reach each child without doing
 * their own lookups. inflate builds the tree from fragment_button_based_card_fragment, adds it to
 * a parent if asked, and hands it to bind. bind looks up every required child by id and throws on
 * the first one that is absent; otherwise it passes all of them to the private constructor. The
 * binding only holds references and keeps no other state, and the only way to create one is
 * through inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

/**
 * ViewBinding class for fragment_button_based_card_fragment.xml
 */
public final class ButtonBasedCardBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so this is the same object as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomMarginSpacer;

  @NonNull
  public final ConstraintLayout cardBackgroundLayout;

  @NonNull
  public final TextView cardButton;

  @NonNull
  public final TextView cardClosedTitle;

  @NonNull
  public final TextView cardFooter;

  @NonNull
  public final ConstraintLayout cardImageContainer;

  @NonNull
  public final LinearLayout cardInfoLayout;

  @NonNull
  public final TextView cardInfoTitle;

  @NonNull
  public final ImageView cardLargeImage;

  @NonNull
  public final TextView cardMessage;

  @NonNull
  public final TextView cardOpenTitle;

  @NonNull
  public final ConstraintLayout cardOpenTitleContainer;

  @NonNull
  public final ImageView cardProductInfo;

  @NonNull
  public final ImageView cardSmallImage;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot() refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline middleMargin;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View space;

  private ButtonBasedCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomMarginSpacer, @NonNull ConstraintLayout cardBackgroundLayout,
      @NonNull TextView cardButton, @NonNull TextView cardClosedTitle, @NonNull TextView cardFooter,
      @NonNull ConstraintLayout cardImageContainer, @NonNull LinearLayout cardInfoLayout,
      @NonNull TextView cardInfoTitle, @NonNull ImageView cardLargeImage,
      @NonNull TextView cardMessage, @NonNull TextView cardOpenTitle,
      @NonNull ConstraintLayout cardOpenTitleContainer, @NonNull ImageView cardProductInfo,
      @NonNull ImageView cardSmallImage, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline leftMargin, @NonNull Guideline middleMargin,
      @NonNull Guideline rightMargin, @NonNull NestedScrollView scrollView, @NonNull View space) {
    this.rootView = rootView;
    this.bottomMarginSpacer = bottomMarginSpacer;
    this.cardBackgroundLayout = cardBackgroundLayout;
    this.cardButton = cardButton;
    this.cardClosedTitle = cardClosedTitle;
    this.cardFooter = cardFooter;
    this.cardImageContainer = cardImageContainer;
    this.cardInfoLayout = cardInfoLayout;
    this.cardInfoTitle = cardInfoTitle;
    this.cardLargeImage = cardLargeImage;
    this.cardMessage = cardMessage;
    this.cardOpenTitle = cardOpenTitle;
    this.cardOpenTitleContainer = cardOpenTitleContainer;
    this.cardProductInfo = cardProductInfo;
    this.cardSmallImage = cardSmallImage;
    this.contentLayout = contentLayout;
    this.leftMargin = leftMargin;
    this.middleMargin = middleMargin;
    this.rightMargin = rightMargin;
    this.scrollView = scrollView;
    this.space = space;
  }

  /**
   * Returns the view that bind received, which is also the view inflate created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBasedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies layout parameters for it; attaching, when wanted, is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_button_based_card_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBasedCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that was being
    // searched for, and only a full pass reaches the return inside it. For example, if card_button
    // is absent, the first two lookups succeed, the third returns null, and the exception below
    // names card_button.
    missingId: {
      // The lookups run in this fixed order, so when several views are absent only the earliest in
      // the sequence is reported.
      id = R.id.bottom_margin_spacer;
      Space bottomMarginSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomMarginSpacer == null) {
        break missingId;
      }

      id = R.id.card_background_layout;
      ConstraintLayout cardBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.card_button;
      TextView cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.card_closed_title;
      TextView cardClosedTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardClosedTitle == null) {
        break missingId;
      }

      id = R.id.card_footer;
      TextView cardFooter = ViewBindings.findChildViewById(rootView, id);
      if (cardFooter == null) {
        break missingId;
      }

      id = R.id.card_image_container;
      ConstraintLayout cardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardImageContainer == null) {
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

      id = R.id.card_large_image;
      ImageView cardLargeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardLargeImage == null) {
        break missingId;
      }

      id = R.id.card_message;
      TextView cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      id = R.id.card_open_title;
      TextView cardOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardOpenTitle == null) {
        break missingId;
      }

      id = R.id.card_open_title_container;
      ConstraintLayout cardOpenTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardOpenTitleContainer == null) {
        break missingId;
      }

      id = R.id.card_product_info;
      ImageView cardProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardProductInfo == null) {
        break missingId;
      }

      id = R.id.card_small_image;
      ImageView cardSmallImage = ViewBindings.findChildViewById(rootView, id);
      if (cardSmallImage == null) {
        break missingId;
      }

      // A cast rather than a lookup: if the root is not a ConstraintLayout, this throws
      // ClassCastException here, before the guideline lookups and outside the missing-view path.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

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

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again for the
      // constructor's rootView parameter.
      return new ButtonBasedCardBinding((ConstraintLayout) rootView, bottomMarginSpacer,
          cardBackgroundLayout, cardButton, cardClosedTitle, cardFooter, cardImageContainer,
          cardInfoLayout, cardInfoTitle, cardLargeImage, cardMessage, cardOpenTitle,
          cardOpenTitleContainer, cardProductInfo, cardSmallImage, contentLayout, leftMargin,
          middleMargin, rightMargin, scrollView, space);
    }
    // id still holds the last lookup attempted; getResourceName turns it into the package:id/entry
    // form, so the message ends with, for example, ":id/card_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller handling a layout that lacks a view has to
    // catch that type; this path returns nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
