/*
 * Binds the fragment_onboarding_card_pan layout to typed fields: linear layouts for inputs and
 * labels, margin guidelines, an image, text views for step, title, body and error, and a submit
 * view. inflate creates the tree and passes its root to bind. bind looks up fourteen required
 * children in sequence and returns the binding only if every one is found; otherwise it throws
 * naming the first absent id.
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

import de.solbenex.onlinebanking.R;

public final class OnboardingCardPanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardPanLayout;

  /**
   * The input and label layouts are declared in the order One, Three, Two, and the constructor and
   * the call in bind use that same order, not numeric order.
   */
  @NonNull
  public final LinearLayout inputLayoutOne;

  @NonNull
  public final LinearLayout inputLayoutThree;

  @NonNull
  public final LinearLayout inputLayoutTwo;

  @NonNull
  public final LinearLayout labelLayoutOne;

  @NonNull
  public final LinearLayout labelLayoutThree;

  @NonNull
  public final LinearLayout labelLayoutTwo;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final ImageView mastercardImage;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView step;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView errorMessage;

  /**
   * Seven LinearLayout parameters sit side by side, so reordering them here without matching the
   * call in bind would compile but bind the wrong rows.
   */
  private OnboardingCardPanBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardPanLayout, @NonNull LinearLayout inputLayoutOne,
      @NonNull LinearLayout inputLayoutThree, @NonNull LinearLayout inputLayoutTwo,
      @NonNull LinearLayout labelLayoutOne, @NonNull LinearLayout labelLayoutThree,
      @NonNull LinearLayout labelLayoutTwo, @NonNull Guideline leftMargin,
      @NonNull ImageView mastercardImage, @NonNull TextView body, @NonNull TextView step,
      @NonNull TextView title, @NonNull TextView submitButton, @NonNull Guideline rightMargin,
      @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.cardPanLayout = cardPanLayout;
    this.inputLayoutOne = inputLayoutOne;
    this.inputLayoutThree = inputLayoutThree;
    this.inputLayoutTwo = inputLayoutTwo;
    this.labelLayoutOne = labelLayoutOne;
    this.labelLayoutThree = labelLayoutThree;
    this.labelLayoutTwo = labelLayoutTwo;
    this.leftMargin = leftMargin;
    this.mastercardImage = mastercardImage;
    this.body = body;
    this.step = step;
    this.title = title;
    this.submitButton = submitButton;
    this.rightMargin = rightMargin;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCardPanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent but not attached by the inflater, so the method
    // returns this layout's root; when attachToParent is true, the parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_onboarding_card_pan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingCardPanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, so a break at any step leaves id set to the view that
    // was absent. Later views are not searched once one fails.
    missingId: {
      id = R.id.card_pan_linear_layout;
      LinearLayout cardPanLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardPanLayout == null) {
        break missingId;
      }

      id = R.id.input_linear_layout_one;
      LinearLayout inputLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOne == null) {
        break missingId;
      }

      id = R.id.input_linear_layout_three;
      LinearLayout inputLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutThree == null) {
        break missingId;
      }

      id = R.id.input_linear_layout_two;
      LinearLayout inputLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTwo == null) {
        break missingId;
      }

      id = R.id.label_linear_layout_one;
      LinearLayout labelLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (labelLayoutOne == null) {
        break missingId;
      }

      id = R.id.label_linear_layout_three;
      LinearLayout labelLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (labelLayoutThree == null) {
        break missingId;
      }

      id = R.id.label_linear_layout_two;
      LinearLayout labelLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelLayoutTwo == null) {
        break missingId;
      }

      // The same leftMargin and rightMargin ids are used by the phone-number layout too, but each
      // lookup searches only under this rootView, so they resolve to this layout's guidelines.
      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.mastercard_image;
      ImageView mastercardImage = ViewBindings.findChildViewById(rootView, id);
      if (mastercardImage == null) {
        break missingId;
      }

      id = R.id.onboarding_card_body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.onboarding_card_step;
      TextView step = ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      id = R.id.onboarding_card_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.onboarding_submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.wrong_pan_error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // The cast here requires the inflated root to be a ConstraintLayout, and it is checked only
      // after all fourteen children have been found.
      return new OnboardingCardPanBinding((ConstraintLayout) rootView, cardPanLayout,
          inputLayoutOne, inputLayoutThree, inputLayoutTwo, labelLayoutOne, labelLayoutThree,
          labelLayoutTwo, leftMargin, mastercardImage, body, step, title, submitButton, rightMargin,
          errorMessage);
    }
    // getResourceName turns the numeric id into its "package:id/name" string for the message
    // before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
