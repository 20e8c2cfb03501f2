/*
 * Gives typed access to the fragment_onboarding_card_pin layout, whose root is a ScrollView. The
 * root holds two PIN EditTexts, their error and hint texts, a confirmation image and text, a logo,
 * a TextView held in onboardingSubmitButton, and two guidelines. inflate creates the tree and
 * delegates to bind. bind resolves eighteen child views in a fixed order and fails on the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentOnboardingCardPinBinding implements ViewBinding {
  /**
   * Typed as ScrollView rather than ConstraintLayout, and getRoot returns that same type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final LinearLayout inputsLinearLayout;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final ImageView onboardingEpinLogo;

  @NonNull
  public final TextView onboardingPinBody;

  @NonNull
  public final TextView onboardingPinConfirmError;

  /**
   * The second EditText; together with onboardingPinInput1, these are the only editable views this
   * binding exposes.
   */
  @NonNull
  public final EditText onboardingPinConfirmInput;

  @NonNull
  public final TextView onboardingPinError;

  @NonNull
  public final TextView onboardingPinHint;

  @NonNull
  public final EditText onboardingPinInput1;

  @NonNull
  public final TextView onboardingPinStep;

  @NonNull
  public final TextView onboardingPinTitle;

  @NonNull
  public final ConstraintLayout onboardingPwCl;

  /**
   * Typed as TextView, not Button; click listeners still apply because every View accepts them.
   */
  @NonNull
  public final TextView onboardingSubmitButton;

  @NonNull
  public final LinearLayout pinConfirmLinearLayout;

  @NonNull
  public final LinearLayout pinLinearLayout;

  @NonNull
  public final Guideline rightMargin;

  /**
   * Arguments follow the alphabetical order of the field names, which is also the order bind
   * checks the views in.
   */
  private FragmentOnboardingCardPinBinding(@NonNull ScrollView rootView,
      @NonNull ImageView confirmImage, @NonNull TextView confirmText,
      @NonNull LinearLayout inputsLinearLayout, @NonNull Guideline leftMargin,
      @NonNull ImageView onboardingEpinLogo, @NonNull TextView onboardingPinBody,
      @NonNull TextView onboardingPinConfirmError, @NonNull EditText onboardingPinConfirmInput,
      @NonNull TextView onboardingPinError, @NonNull TextView onboardingPinHint,
      @NonNull EditText onboardingPinInput1, @NonNull TextView onboardingPinStep,
      @NonNull TextView onboardingPinTitle, @NonNull ConstraintLayout onboardingPwCl,
      @NonNull TextView onboardingSubmitButton, @NonNull LinearLayout pinConfirmLinearLayout,
      @NonNull LinearLayout pinLinearLayout, @NonNull Guideline rightMargin) {
    this.rootView = rootView;
    this.confirmImage = confirmImage;
    this.confirmText = confirmText;
    this.inputsLinearLayout = inputsLinearLayout;
    this.leftMargin = leftMargin;
    this.onboardingEpinLogo = onboardingEpinLogo;
    this.onboardingPinBody = onboardingPinBody;
    this.onboardingPinConfirmError = onboardingPinConfirmError;
    this.onboardingPinConfirmInput = onboardingPinConfirmInput;
    this.onboardingPinError = onboardingPinError;
    this.onboardingPinHint = onboardingPinHint;
    this.onboardingPinInput1 = onboardingPinInput1;
    this.onboardingPinStep = onboardingPinStep;
    this.onboardingPinTitle = onboardingPinTitle;
    this.onboardingPwCl = onboardingPwCl;
    this.onboardingSubmitButton = onboardingSubmitButton;
    this.pinConfirmLinearLayout = pinConfirmLinearLayout;
    this.pinLinearLayout = pinLinearLayout;
    this.rightMargin = rightMargin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingCardPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The ScrollView root is attached below only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_card_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingCardPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If several views are missing, only the first in this sequence is reported, starting here
      // with confirm_image.
      id = R.id.confirm_image;
      ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.inputs_linear_layout;
      LinearLayout inputsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputsLinearLayout == null) {
        break missingId;
      }

      id = R.id.leftMargin;
      // The R constant must match the layout's id exactly, including its camelCase spelling, as
      // with rightMargin further down.
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.onboarding_epin_logo;
      ImageView onboardingEpinLogo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingEpinLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_pin_body;
      TextView onboardingPinBody = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPinBody == null) {
        break missingId;
      }

      id = R.id.onboarding_pin_confirm_error;
      TextView onboardingPinConfirmError = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPinConfirmError == null) {
        break missingId;
      }

      id = R.id.onboarding_pin_confirm_input;
      // The EditText is cast from the generic lookup, so a different view class under this id
      // fails with ClassCastException instead of the missing-view exception.
      EditText onboardingPinConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPinConfirmInput == null) {
        break missingId;
      }

      id = R.id.onboarding_pin_error;
      TextView onboardingPinError = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPinError == null) {
        break missingId;
      }

      id = R.id.onboarding_pin_hint;
      TextView onboardingPinHint = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPinHint == null) {
        break missingId;
      }

      id = R.id.onboarding_pin_input1;
      EditText onboardingPinInput1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPinInput1 == null) {
        break missingId;
      }

      id = R.id.onboarding_pin_step;
      TextView onboardingPinStep = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPinStep == null) {
        break missingId;
      }

      id = R.id.onboarding_pin_title;
      TextView onboardingPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPinTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_pw_cl;
      // An inner ConstraintLayout, found like any other child; only the root ScrollView is taken
      // without a lookup.
      ConstraintLayout onboardingPwCl = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPwCl == null) {
        break missingId;
      }

      id = R.id.onboarding_submit_button;
      TextView onboardingSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSubmitButton == null) {
        break missingId;
      }

      id = R.id.pin_confirm_linear_layout;
      LinearLayout pinConfirmLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinConfirmLinearLayout == null) {
        break missingId;
      }

      id = R.id.pin_linear_layout;
      LinearLayout pinLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLinearLayout == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the ScrollView cast fails if the layout
      // root has another type.
      return new FragmentOnboardingCardPinBinding((ScrollView) rootView, confirmImage, confirmText,
          inputsLinearLayout, leftMargin, onboardingEpinLogo, onboardingPinBody,
          onboardingPinConfirmError, onboardingPinConfirmInput, onboardingPinError,
          onboardingPinHint, onboardingPinInput1, onboardingPinStep, onboardingPinTitle,
          onboardingPwCl, onboardingSubmitButton, pinConfirmLinearLayout, pinLinearLayout,
          rightMargin);
    }
    // Translates the id of the first absent view, such as onboarding_pin_step, into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
