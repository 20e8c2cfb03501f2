/*
 * Binds the fragment_onboarding_success layout: inflate builds it, and bind looks up a button,
 * description, logo and title by id under a ConstraintLayout root. All four are required, and the
 * final fields give callers direct access to the views once bind has returned.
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

public final class FragmentOnboardingSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView although it sits under a button id, so callers get the TextView API,
   * which includes click listeners from View.
   */
  @NonNull
  public final TextView onboardingSuccessButton;

  @NonNull
  public final TextView onboardingSuccessDescription;

  @NonNull
  public final ImageView onboardingSuccessLogo;

  @NonNull
  public final TextView onboardingSuccessTitle;

  private FragmentOnboardingSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingSuccessButton,
      @NonNull TextView onboardingSuccessDescription, @NonNull ImageView onboardingSuccessLogo,
      @NonNull TextView onboardingSuccessTitle) {
    this.rootView = rootView;
    this.onboardingSuccessButton = onboardingSuccessButton;
    this.onboardingSuccessDescription = onboardingSuccessDescription;
    this.onboardingSuccessLogo = onboardingSuccessLogo;
    this.onboardingSuccessTitle = onboardingSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's ConstraintLayout root rather than parent, which
    // bind then casts.
    View root = inflater.inflate(R.layout.fragment_onboarding_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Lookups go button, description, logo, title; the throw below reports whichever first came
    // back null.
    missingId: {
      id = R.id.onboarding_success_button;
      TextView onboardingSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSuccessButton == null) {
        break missingId;
      }

      id = R.id.onboarding_success_description;
      TextView onboardingSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSuccessDescription == null) {
        break missingId;
      }

      id = R.id.onboarding_success_logo;
      ImageView onboardingSuccessLogo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSuccessLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_success_title;
      TextView onboardingSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSuccessTitle == null) {
        break missingId;
      }

      // Runs only once all four children are found; the cast then requires a ConstraintLayout
      // root.
      return new FragmentOnboardingSuccessBinding((ConstraintLayout) rootView,
          onboardingSuccessButton, onboardingSuccessDescription, onboardingSuccessLogo,
          onboardingSuccessTitle);
    }
    // Resolves the failed id to its resource name for the message; the exception stops
    // construction, so no partly filled binding exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
