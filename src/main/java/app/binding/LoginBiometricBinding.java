/*
 * Wraps an inflated biometric-login layout and exposes its root ConstraintLayout, one ImageView
 * and three TextViews as typed fields. inflate creates the view tree and passes its root to bind.
 * bind looks up the four children in a fixed order and builds the object only when all four are
 * found, so every public field is non-null. If a child is missing, bind stops at that child and
 * throws an exception that names the absent resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class LoginBiometricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView biometricLogo;

  @NonNull
  public final TextView biometricTypeText;

  @NonNull
  public final TextView goToOtpText;

  @NonNull
  public final TextView otherText;

  private LoginBiometricBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView biometricLogo, @NonNull TextView biometricTypeText,
      @NonNull TextView goToOtpText, @NonNull TextView otherText) {
    this.rootView = rootView;
    this.biometricLogo = biometricLogo;
    this.biometricTypeText = biometricTypeText;
    this.goToOtpText = goToOtpText;
    this.otherText = otherText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_biometric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBiometricBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the value of the last attempted lookup
    // survives a break. For example, if biometric_logo is found but biometric_type is absent, the
    // second break leaves id set to R.id.biometric_type, and the message names that resource.
    int id;
    missingId: {
      id = R.id.biometric_logo;
      ImageView biometricLogo = ViewBindings.findChildViewById(rootView, id);
      if (biometricLogo == null) {
        break missingId;
      }

      id = R.id.biometric_type;
      TextView biometricTypeText = ViewBindings.findChildViewById(rootView, id);
      if (biometricTypeText == null) {
        break missingId;
      }

      id = R.id.go_to_otp;
      TextView goToOtpText = ViewBindings.findChildViewById(rootView, id);
      if (goToOtpText == null) {
        break missingId;
      }

      id = R.id.other;
      TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      // The cast assumes that the layout's root is a ConstraintLayout; any other root type makes
      // bind throw a ClassCastException.
      return new LoginBiometricBinding((ConstraintLayout) rootView, biometricLogo,
          biometricTypeText, goToOtpText, otherText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
