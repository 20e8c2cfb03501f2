/*
 * Binds the fragment_onboard_phone_provide_number layout to typed fields covering guidelines, text
 * views, a phone EditText, a country picker and its flag and title. inflate creates the tree and
 * calls bind. bind checks each required child in a set order and throws on the first one missing.
 * The container field is not looked up; it is the root view itself, cast to ConstraintLayout.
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

public final class OnboardPhoneProvideNumberBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns and that container holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline leftMarginMinus;

  @NonNull
  public final TextView callDescription;

  @NonNull
  public final ConstraintLayout countryCodePicker;

  /**
   * This holds the root itself, not a child, so changes made through container apply to the whole
   * layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView pickerFlag;

  @NonNull
  public final TextView pickerTitle;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final Guideline topMargin;

  /**
   * Many parameters share a type, such as the four Guidelines and six TextViews. Swapping two of
   * them here or at the call in bind would still compile but would bind the wrong views, so the
   * order must match the field assignments.
   */
  private OnboardPhoneProvideNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftMargin, @NonNull Guideline leftMarginMinus,
      @NonNull TextView callDescription, @NonNull ConstraintLayout countryCodePicker,
      @NonNull ConstraintLayout container, @NonNull TextView description,
      @NonNull TextView error, @NonNull EditText phoneInput,
      @NonNull TextView sendButton, @NonNull TextView title, @NonNull ImageView pickerFlag,
      @NonNull TextView pickerTitle, @NonNull Guideline rightMargin, @NonNull Guideline topMargin) {
    this.rootView = rootView;
    this.leftMargin = leftMargin;
    this.leftMarginMinus = leftMarginMinus;
    this.callDescription = callDescription;
    this.countryCodePicker = countryCodePicker;
    this.container = container;
    this.description = description;
    this.error = error;
    this.phoneInput = phoneInput;
    this.sendButton = sendButton;
    this.title = title;
    this.pickerFlag = pickerFlag;
    this.pickerTitle = pickerTitle;
    this.rightMargin = rightMargin;
    this.topMargin = topMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardPhoneProvideNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching later with addView keeps the
    // returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_onboard_phone_provide_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardPhoneProvideNumberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Eleven lookups follow, and the first null breaks out to the throw below. The order decides
    // which id is reported, e.g. if both picker_flag and topMargin are missing, only picker_flag
    // is named.
    missingId: {
      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.leftMarginMinus;
      Guideline leftMarginMinus = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginMinus == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_provide_call_description;
      TextView callDescription = ViewBindings.findChildViewById(rootView, id);
      if (callDescription == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_provide_ccp;
      ConstraintLayout countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout before the remaining lookups, so a root of another
      // type fails with ClassCastException rather than a missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.onboarding_phone_provide_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_provide_error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_provide_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_provide_send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_provide_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.picker_flag;
      ImageView pickerFlag = ViewBindings.findChildViewById(rootView, id);
      if (pickerFlag == null) {
        break missingId;
      }

      id = R.id.picker_title;
      TextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.topMargin;
      Guideline topMargin = ViewBindings.findChildViewById(rootView, id);
      if (topMargin == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter list exactly, since most
      // neighbours share a type and a mix-up is not caught by the compiler.
      return new OnboardPhoneProvideNumberBinding((ConstraintLayout) rootView, leftMargin,
          leftMarginMinus, callDescription, countryCodePicker, container, description, error,
          phoneInput, sendButton, title, pickerFlag, pickerTitle, rightMargin, topMargin);
    }
    // This is only reached after a break, so id holds the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
