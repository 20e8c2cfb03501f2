/*
 * Wraps one inflated layout and holds direct references to its ConstraintLayout root and seventeen
 * child views, so callers read fields instead of repeating view lookups. inflate builds the view
 * tree and hands it to bind. bind finds each required child in a fixed order and stops at the
 * first one that is absent, throwing with that view's resource name. If all are present, it builds
 * the instance through the private constructor, which sets every field once, so one binding never
 * mixes views from two trees.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach this layout's root
 * through getRoot.
 */
public final class CardPinInputBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * ConstraintLayout type rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final LinearLayout cardPanLinearLayout;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout inputLinearLayoutOne;

  @NonNull
  public final LinearLayout inputLinearLayoutThree;

  @NonNull
  public final LinearLayout inputLinearLayoutTwo;

  @NonNull
  public final LinearLayout labelLinearLayoutOne;

  @NonNull
  public final LinearLayout labelLinearLayoutThree;

  @NonNull
  public final LinearLayout labelLinearLayoutTwo;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final ImageView mastercardImage;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wrongPanErrorMessage;

  private CardPinInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull LinearLayout cardPanLinearLayout,
      @NonNull Button continueButton, @NonNull TextView description,
      @NonNull LinearLayout inputLinearLayoutOne,
      @NonNull LinearLayout inputLinearLayoutThree,
      @NonNull LinearLayout inputLinearLayoutTwo, @NonNull LinearLayout labelLinearLayoutOne,
      @NonNull LinearLayout labelLinearLayoutThree,
      @NonNull LinearLayout labelLinearLayoutTwo, @NonNull Guideline leftMarginGuideline,
      @NonNull ImageView mastercardImage, @NonNull Guideline rightMarginGuideline,
      @NonNull ScrollView scrollView, @NonNull TextView stepNumber, @NonNull TextView title,
      @NonNull TextView wrongPanErrorMessage) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardPanLinearLayout = cardPanLinearLayout;
    this.continueButton = continueButton;
    this.description = description;
    this.inputLinearLayoutOne = inputLinearLayoutOne;
    this.inputLinearLayoutThree = inputLinearLayoutThree;
    this.inputLinearLayoutTwo = inputLinearLayoutTwo;
    this.labelLinearLayoutOne = labelLinearLayoutOne;
    this.labelLinearLayoutThree = labelLinearLayoutThree;
    this.labelLinearLayoutTwo = labelLinearLayoutTwo;
    this.leftMarginGuideline = leftMarginGuideline;
    this.mastercardImage = mastercardImage;
    this.rightMarginGuideline = rightMarginGuideline;
    this.scrollView = scrollView;
    this.stepNumber = stepNumber;
    this.title = title;
    this.wrongPanErrorMessage = wrongPanErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPinInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the call return the layout's own root rather than the parent, and
    // that root is what bind expects; passing parent still lets the inflater build layout params
    // suited to the parent's type.
    View root = inflater.inflate(R.layout.change_card_pin_input_fragment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // attaching after inflation keeps root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPinInputBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // id is declared outside the labelled block so that, after any break, it still holds the ID of
    // the lookup that just failed.
    missingId: {
      // The lookup order decides which ID is reported: if both description and title are missing,
      // the break at description fires first and the message names description.
      id = R.id.card_container;
      // findChildViewById searches the descendants of rootView, so a root that is not a ViewGroup
      // yields null here and fails on this first ID.
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_pan_linear_layout;
      LinearLayout cardPanLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardPanLinearLayout == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      // The generic lookup casts to the assigned type, so a view of the wrong class under this ID
      // throws ClassCastException here instead of being reported as missing.
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.input_linear_layout_one;
      LinearLayout inputLinearLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (inputLinearLayoutOne == null) {
        break missingId;
      }

      id = R.id.input_linear_layout_three;
      LinearLayout inputLinearLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (inputLinearLayoutThree == null) {
        break missingId;
      }

      id = R.id.input_linear_layout_two;
      LinearLayout inputLinearLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputLinearLayoutTwo == null) {
        break missingId;
      }

      id = R.id.label_linear_layout_one;
      LinearLayout labelLinearLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (labelLinearLayoutOne == null) {
        break missingId;
      }

      id = R.id.label_linear_layout_three;
      LinearLayout labelLinearLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (labelLinearLayoutThree == null) {
        break missingId;
      }

      id = R.id.label_linear_layout_two;
      LinearLayout labelLinearLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelLinearLayoutTwo == null) {
        break missingId;
      }

      // The guideline IDs are left_margin and right_margin while the fields carry a Guideline
      // suffix, so a search by field name will not find these IDs in the layout.
      id = R.id.left_margin;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.mastercard_image;
      ImageView mastercardImage = ViewBindings.findChildViewById(rootView, id);
      if (mastercardImage == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.step_number;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrong_pan_error_message;
      TextView wrongPanErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (wrongPanErrorMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new CardPinInputBinding((ConstraintLayout) rootView, cardContainer,
          cardPanLinearLayout, continueButton, description, inputLinearLayoutOne,
          inputLinearLayoutThree, inputLinearLayoutTwo, labelLinearLayoutOne, labelLinearLayoutThree,
          labelLinearLayoutTwo, leftMarginGuideline, mastercardImage, rightMarginGuideline,
          scrollView, stepNumber, title, wrongPanErrorMessage);
    }
    // getResourceName turns the numeric ID into its package:type/entry form; for example, a
    // missing title gives a name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so a layout that lacks a view crashes at
    // bind time rather than later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
