package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.CustomPinEditText;

import de.solbenex.onlinebanking.R;

/**
 * ViewBinding class for fragment_onboarding2fa.xml, the one-time-code screen shared by TFAFragment,
 * Onboarding2FAFragment and DrabeTor2FAFragment. All three use the same views: tfaTitle,
 * tfaPhoneNumber (where the code was sent), tfaCodeInput, tFAInformation and tfaError;
 * TFAFragment also hides referenceInfo, and the other two use tfaSubmit (Onboarding2FAFragment
 * also tfaOptional).
 */
public final class FragmentOnboarding2faBinding implements ViewBinding {
  /**
   * Root of fragment_onboarding2fa. bind fills it by casting, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tfaTitle;

  @NonNull
  public final TextView tfaPhoneNumber;

  @NonNull
  public final TextView referenceInfo;

  @NonNull
  public final CustomPinEditText tfaCodeInput;

  @NonNull
  public final TextView tfaError;

  @NonNull
  public final TextView tFAInformation;

  @NonNull
  public final TextView tfaSubmit;

  @NonNull
  public final TextView tfaOptional;

  /**
   * Only bind calls this, after every child lookup has succeeded.
   */
  private FragmentOnboarding2faBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tfaTitle, @NonNull TextView tfaPhoneNumber, @NonNull TextView referenceInfo, @NonNull CustomPinEditText tfaCodeInput, @NonNull TextView tfaError, @NonNull TextView tFAInformation, @NonNull TextView tfaSubmit, @NonNull TextView tfaOptional) {
    this.rootView = rootView;
    this.tfaTitle = tfaTitle;
    this.tfaPhoneNumber = tfaPhoneNumber;
    this.referenceInfo = referenceInfo;
    this.tfaCodeInput = tfaCodeInput;
    this.tfaError = tfaError;
    this.tFAInformation = tFAInformation;
    this.tfaSubmit = tfaSubmit;
    this.tfaOptional = tfaOptional;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboarding2faBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboarding2faBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the new root rather than the parent. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_onboarding2fa, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboarding2faBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the first view not found, and the throw below names it by resource
    // name.
    missingId: {
      id = R.id.tfa_title;
      TextView tfaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfaTitle == null) {
        break missingId;
      }

      id = R.id.tfa_phone_number;
      TextView tfaPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tfaPhoneNumber == null) {
        break missingId;
      }

      id = R.id.reference_info;
      TextView referenceInfo = ViewBindings.findChildViewById(rootView, id);
      if (referenceInfo == null) {
        break missingId;
      }

      id = R.id.tfa_code_input;
      CustomPinEditText tfaCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (tfaCodeInput == null) {
        break missingId;
      }

      id = R.id.tfa_error;
      TextView tfaError = ViewBindings.findChildViewById(rootView, id);
      if (tfaError == null) {
        break missingId;
      }

      id = R.id.tFAInformation;
      TextView tFAInformation = ViewBindings.findChildViewById(rootView, id);
      if (tFAInformation == null) {
        break missingId;
      }

      id = R.id.tfa_submit;
      TextView tfaSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tfaSubmit == null) {
        break missingId;
      }

      id = R.id.tfa_optional;
      TextView tfaOptional = ViewBindings.findChildViewById(rootView, id);
      if (tfaOptional == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentOnboarding2faBinding((ConstraintLayout) rootView, tfaTitle, tfaPhoneNumber, referenceInfo, tfaCodeInput, tfaError, tFAInformation, tfaSubmit, tfaOptional);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
