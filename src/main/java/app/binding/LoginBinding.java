/*
 * Binds the activity_login layout, whose root is a ScrollView, to typed references to thirteen
 * child views, among them two Guidelines, a FrameLayout and a CoordinatorLayout. Both inflate
 * overloads end in bind, which looks the children up by id in a fixed order. It constructs the
 * object only when every lookup succeeds, and otherwise throws with the first missing id. The
 * fields are final and set once in the private constructor, so a binding keeps pointing at the
 * view tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class LoginBinding implements ViewBinding {

  @NonNull private final ScrollView root;

  @NonNull public final Guideline leftMargin;

  @NonNull public final ImageView loginCompanyLogo;

  /**
   * Filled from R.id.loginContatcUs. Because the field name and the id differ, renaming either
   * side means checking the matching lookup in bind.
   */
  @NonNull public final ConstraintLayout loginContactUs;

  @NonNull public final ImageView loginContactUsIcon;

  @NonNull public final TextView loginContactUsText;

  @NonNull public final TextView loginFaq;

  @NonNull public final FrameLayout loginFrame;

  @NonNull public final TextView loginGreeting;

  @NonNull public final ConstraintLayout loginView;

  @NonNull public final TextView maintenanceButton;

  @NonNull public final Guideline rightMargin;

  @NonNull public final CoordinatorLayout snackBarHolder;

  @NonNull public final TextView versionNumber;

  private LoginBinding(
      @NonNull ScrollView root,
      @NonNull Guideline leftMargin,
      @NonNull ImageView loginCompanyLogo,
      @NonNull ConstraintLayout loginContactUs,
      @NonNull ImageView loginContactUsIcon,
      @NonNull TextView loginContactUsText,
      @NonNull TextView loginFaq,
      @NonNull FrameLayout loginFrame,
      @NonNull TextView loginGreeting,
      @NonNull ConstraintLayout loginView,
      @NonNull TextView maintenanceButton,
      @NonNull Guideline rightMargin,
      @NonNull CoordinatorLayout snackBarHolder,
      @NonNull TextView versionNumber) {
    this.root = root;
    this.leftMargin = leftMargin;
    this.loginCompanyLogo = loginCompanyLogo;
    this.loginContactUs = loginContactUs;
    this.loginContactUsIcon = loginContactUsIcon;
    this.loginContactUsText = loginContactUsText;
    this.loginFaq = loginFaq;
    this.loginFrame = loginFrame;
    this.loginGreeting = loginGreeting;
    this.loginView = loginView;
    this.maintenanceButton = maintenanceButton;
    this.rightMargin = rightMargin;
    this.snackBarHolder = snackBarHolder;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ScrollView root, which bind needs, not the
    // parent; the manual addView then attaches it. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is assigned before each lookup so that a break leaves the failing id in it. Only the
    // first missing view in this order is reported: if loginFAQ and versionNumber were both
    // absent, the message would name loginFAQ.
    missingId: {
      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.loginCompanyLogo;
      // The generic lookup casts to ImageView at this assignment, so a different view class under
      // this id throws ClassCastException rather than breaking out.
      ImageView loginCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginCompanyLogo == null) {
        break missingId;
      }

      id = R.id.loginContatcUs;
      ConstraintLayout loginContactUs = ViewBindings.findChildViewById(rootView, id);
      if (loginContactUs == null) {
        break missingId;
      }

      id = R.id.loginContatcUsIcon;
      ImageView loginContactUsIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginContactUsIcon == null) {
        break missingId;
      }

      id = R.id.loginContatcUsText;
      TextView loginContactUsText = ViewBindings.findChildViewById(rootView, id);
      if (loginContactUsText == null) {
        break missingId;
      }

      id = R.id.loginFAQ;
      TextView loginFaq = ViewBindings.findChildViewById(rootView, id);
      if (loginFaq == null) {
        break missingId;
      }

      id = R.id.login_frame;
      FrameLayout loginFrame = ViewBindings.findChildViewById(rootView, id);
      if (loginFrame == null) {
        break missingId;
      }

      id = R.id.loginGreeting;
      TextView loginGreeting = ViewBindings.findChildViewById(rootView, id);
      if (loginGreeting == null) {
        break missingId;
      }

      id = R.id.loginView;
      ConstraintLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.maintenance_button;
      TextView maintenanceButton = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceButton == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // All thirteen children are non-null here. The root cast is the last check and throws
      // ClassCastException if the inflated root is not a ScrollView.
      return new LoginBinding(
          (ScrollView) rootView,
          leftMargin,
          loginCompanyLogo,
          loginContactUs,
          loginContactUsIcon,
          loginContactUsText,
          loginFaq,
          loginFrame,
          loginGreeting,
          loginView,
          maintenanceButton,
          rightMargin,
          snackBarHolder,
          versionNumber);
    }
    // Only reached via break. getResourceName gives the package:type/entry form, so the message
    // names the view, for instance ending in id/snackBarHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
