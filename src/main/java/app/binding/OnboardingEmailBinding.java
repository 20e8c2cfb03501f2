/*
 * Binds the fragment_onboard_email layout, exposing its text views, input field, logo and two
 * guidelines as typed, final fields. inflate creates the layout detached and passes its root to
 * bind. bind searches for each of the ten required children by id in a fixed order. It returns a
 * binding only when all are found, and otherwise throws a NullPointerException naming the first
 * missing id.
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

public final class OnboardingEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailError;

  /**
   * Taken from R.id.leftMargin, and rightGuideline from R.id.rightMargin, so error messages use
   * those ids rather than the field names.
   */
  @NonNull
  public final Guideline leftGuideline;

  /**
   * Declared as a TextView, so it offers only TextView methods without a cast, whatever its id
   * suggests.
   */
  @NonNull
  public final TextView emailButton;

  @NonNull
  public final TextView emailDescription;

  /**
   * The lookup's generic result is assigned to EditText, so the layout's view at
   * onboarding_email_edit must be an EditText or a subclass. Any other type fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final TextView emailInputDesc;

  @NonNull
  public final ImageView emailLogo;

  @NonNull
  public final TextView emailStep;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final Guideline rightGuideline;

  private OnboardingEmailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emailError,
      @NonNull Guideline leftGuideline, @NonNull TextView emailButton,
      @NonNull TextView emailDescription, @NonNull EditText emailEdit,
      @NonNull TextView emailInputDesc, @NonNull ImageView emailLogo, @NonNull TextView emailStep,
      @NonNull TextView emailTitle, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.emailError = emailError;
    this.leftGuideline = leftGuideline;
    this.emailButton = emailButton;
    this.emailDescription = emailDescription;
    this.emailEdit = emailEdit;
    this.emailInputDesc = emailInputDesc;
    this.emailLogo = emailLogo;
    this.emailStep = emailStep;
    this.emailTitle = emailTitle;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_onboard_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingEmailBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break out of the block it names the view that was
    // absent.
    int id;
    missingId: {
      // email_error is checked first, so its absence is reported even if other views are missing
      // too.
      id = R.id.email_error;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.leftMargin;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.onboarding_email_button;
      TextView emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.onboarding_email_desc;
      TextView emailDescription = ViewBindings.findChildViewById(rootView, id);
      if (emailDescription == null) {
        break missingId;
      }

      id = R.id.onboarding_email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.onboarding_email_input_desc;
      TextView emailInputDesc = ViewBindings.findChildViewById(rootView, id);
      if (emailInputDesc == null) {
        break missingId;
      }

      id = R.id.onboarding_email_logo;
      ImageView emailLogo = ViewBindings.findChildViewById(rootView, id);
      if (emailLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_email_step;
      TextView emailStep = ViewBindings.findChildViewById(rootView, id);
      if (emailStep == null) {
        break missingId;
      }

      id = R.id.onboarding_email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view message.
      return new OnboardingEmailBinding((ConstraintLayout) rootView, emailError, leftGuideline,
          emailButton, emailDescription, emailEdit, emailInputDesc, emailLogo, emailStep,
          emailTitle, rightGuideline);
    }
    // For example, if the edit field alone is missing, the message ends in
    // id/onboarding_email_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
