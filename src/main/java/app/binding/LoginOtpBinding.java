/*
 * Binds the OTP login layout to typed fields: an account-number group and a password group, each
 * with a ConstraintLayout, edit text, error text, TextInputLayout and LinearLayout line, plus the
 * login button, text links, information icons and guidelines. inflate creates the tree and
 * delegates to bind. bind looks up nineteen children one by one and hands them to the private
 * constructor. The root is kept twice, as rootView for getRoot and as rootContainer. If an ID is
 * absent, binding stops with a NullPointerException that names it.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.solbenex.onlinebanking.R;

public final class LoginOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loginAccountNumberConstraint;

  @NonNull
  public final TextInputEditText loginAccountNumberEdit;

  @NonNull
  public final TextView loginAccountNumberError;

  @NonNull
  public final ImageView loginAccountNumberInformation;

  @NonNull
  public final TextInputLayout loginAccountNumberLayout;

  @NonNull
  public final LinearLayout loginAccountNumberLine;

  @NonNull
  public final Guideline loginAccountRightMargin;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final TextView loginForgotPassword;

  @NonNull
  public final ImageView loginInformation;

  @NonNull
  public final TextView loginNotCostumer;

  /**
   * Holds the same object as the private rootView; bind casts the root into this field instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout loginPasswordConstraint;

  @NonNull
  public final TextInputEditText loginPasswordEdit;

  @NonNull
  public final TextView loginPasswordError;

  @NonNull
  public final TextInputLayout loginPasswordLayout;

  @NonNull
  public final LinearLayout loginPasswordLine;

  /**
   * Declared as plain View, so bind accepts any view type under this ID, unlike the typed fields
   * around it.
   */
  @NonNull
  public final View passwordConstraintGuide;

  @NonNull
  public final Guideline passwordRightMargin;

  /**
   * Only stores references; as the constructor is private, bind is its one caller in this class
   * and has already checked every argument for null.
   */
  private LoginOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loginAccountNumberConstraint,
      @NonNull TextInputEditText loginAccountNumberEdit,
      @NonNull TextView loginAccountNumberError,
      @NonNull ImageView loginAccountNumberInformation,
      @NonNull TextInputLayout loginAccountNumberLayout,
      @NonNull LinearLayout loginAccountNumberLine,
      @NonNull Guideline loginAccountRightMargin, @NonNull TextView loginButton,
      @NonNull TextView loginError, @NonNull TextView loginForgotPassword,
      @NonNull ImageView loginInformation, @NonNull TextView loginNotCostumer,
      @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout loginPasswordConstraint,
      @NonNull TextInputEditText loginPasswordEdit, @NonNull TextView loginPasswordError,
      @NonNull TextInputLayout loginPasswordLayout, @NonNull LinearLayout loginPasswordLine,
      @NonNull View passwordConstraintGuide, @NonNull Guideline passwordRightMargin) {
    this.rootView = rootView;
    this.loginAccountNumberConstraint = loginAccountNumberConstraint;
    this.loginAccountNumberEdit = loginAccountNumberEdit;
    this.loginAccountNumberError = loginAccountNumberError;
    this.loginAccountNumberInformation = loginAccountNumberInformation;
    this.loginAccountNumberLayout = loginAccountNumberLayout;
    this.loginAccountNumberLine = loginAccountNumberLine;
    this.loginAccountRightMargin = loginAccountRightMargin;
    this.loginButton = loginButton;
    this.loginError = loginError;
    this.loginForgotPassword = loginForgotPassword;
    this.loginInformation = loginInformation;
    this.loginNotCostumer = loginNotCostumer;
    this.rootContainer = rootContainer;
    this.loginPasswordConstraint = loginPasswordConstraint;
    this.loginPasswordEdit = loginPasswordEdit;
    this.loginPasswordError = loginPasswordError;
    this.loginPasswordLayout = loginPasswordLayout;
    this.loginPasswordLine = loginPasswordLine;
    this.passwordConstraintGuide = passwordConstraintGuide;
    this.passwordRightMargin = passwordRightMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the new root; adding it to the parent is done by
    // hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginOtpBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips straight to the throw with id still set to the failed lookup's
    // ID, so when several views are absent only the first in this order is reported, for example
    // loginAccountNumberEdit before loginPasswordEdit.
    missingId: {
      id = R.id.loginAccountNumberConstraint;
      ConstraintLayout loginAccountNumberConstraint = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountNumberConstraint == null) {
        break missingId;
      }

      id = R.id.loginAccountNumberEdit;
      // findChildViewById is generic, so the declared type here fixes what is expected; a view of
      // another type under this ID throws ClassCastException instead of reaching the null check.
      TextInputEditText loginAccountNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountNumberEdit == null) {
        break missingId;
      }

      id = R.id.loginAccountNumberError;
      TextView loginAccountNumberError = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountNumberError == null) {
        break missingId;
      }

      id = R.id.loginAccountNumberInformation;
      ImageView loginAccountNumberInformation = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountNumberInformation == null) {
        break missingId;
      }

      id = R.id.loginAccountNumberLayout;
      TextInputLayout loginAccountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountNumberLayout == null) {
        break missingId;
      }

      id = R.id.loginAccountNumberLine;
      LinearLayout loginAccountNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountNumberLine == null) {
        break missingId;
      }

      id = R.id.loginAccountRightMargin;
      Guideline loginAccountRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountRightMargin == null) {
        break missingId;
      }

      id = R.id.loginButton;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginError;
      TextView loginError = ViewBindings.findChildViewById(rootView, id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.loginForgotPassword;
      TextView loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.loginInformation;
      ImageView loginInformation = ViewBindings.findChildViewById(rootView, id);
      if (loginInformation == null) {
        break missingId;
      }

      id = R.id.loginNotCostumer;
      TextView loginNotCostumer = ViewBindings.findChildViewById(rootView, id);
      if (loginNotCostumer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById skips the view it is
      // given and searches only below it. A root that is not a ConstraintLayout therefore fails
      // here with ClassCastException before any password lookup runs.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.loginPasswordConstraint;
      ConstraintLayout loginPasswordConstraint = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordConstraint == null) {
        break missingId;
      }

      id = R.id.loginPasswordEdit;
      TextInputEditText loginPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEdit == null) {
        break missingId;
      }

      id = R.id.loginPasswordError;
      TextView loginPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordError == null) {
        break missingId;
      }

      id = R.id.loginPasswordLayout;
      TextInputLayout loginPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordLayout == null) {
        break missingId;
      }

      id = R.id.loginPasswordLine;
      LinearLayout loginPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordLine == null) {
        break missingId;
      }

      // Unlike the camelCase IDs around it, this one is password_constraint_guide; the layout ID
      // and this constant must match exactly or binding fails at this step.
      id = R.id.password_constraint_guide;
      View passwordConstraintGuide = ViewBindings.findChildViewById(rootView, id);
      if (passwordConstraintGuide == null) {
        break missingId;
      }

      id = R.id.passwordRightMargin;
      Guideline passwordRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (passwordRightMargin == null) {
        break missingId;
      }

      // Many arguments share a type, such as the TextViews and the ConstraintLayouts, so a swap in
      // this list would compile and quietly assign the wrong view; the order must follow the
      // constructor's parameters. rootView and rootContainer both get the same root.
      return new LoginOtpBinding((ConstraintLayout) rootView, loginAccountNumberConstraint,
          loginAccountNumberEdit, loginAccountNumberError, loginAccountNumberInformation,
          loginAccountNumberLayout, loginAccountNumberLine, loginAccountRightMargin, loginButton,
          loginError, loginForgotPassword, loginInformation, loginNotCostumer, rootContainer,
          loginPasswordConstraint, loginPasswordEdit, loginPasswordError, loginPasswordLayout,
          loginPasswordLine, passwordConstraintGuide, passwordRightMargin);
    }
    // getResourceName turns the failed ID into a package:id/name string, so the message names the
    // exact layout ID to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
