/*
 * Binds an onboarding intro layout holding a logo, a title, a description, a start text view and
 * one more text view under a ConstraintLayout root. Callers either use inflate, which creates the
 * tree and passes it to bind, or call bind on a tree they already hold. Both reach the private
 * constructor only after every child lookup succeeds, so the fields are never null. A missing
 * child stops bind with a NullPointerException carrying its resource name.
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

public final class FragmentOnboardingIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onboardingIntroDescription;

  @NonNull
  public final ImageView onboardingIntroLogo;

  @NonNull
  public final TextView onboardingIntroStart;

  @NonNull
  public final TextView onboardingIntroTitle;

  /**
   * test_generic is required like the other children, so bind throws if the layout omits it.
   */
  @NonNull
  public final TextView testGeneric;

  private FragmentOnboardingIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingIntroDescription, @NonNull ImageView onboardingIntroLogo,
      @NonNull TextView onboardingIntroStart, @NonNull TextView onboardingIntroTitle,
      @NonNull TextView testGeneric) {
    this.rootView = rootView;
    this.onboardingIntroDescription = onboardingIntroDescription;
    this.onboardingIntroLogo = onboardingIntroLogo;
    this.onboardingIntroStart = onboardingIntroStart;
    this.onboardingIntroTitle = onboardingIntroTitle;
    this.testGeneric = testGeneric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; it must be non-null when attachToParent is true,
    // since the next step adds the root to it.
    View root = inflater.inflate(R.layout.fragment_onboarding_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding's getRoot is the very view just inflated, whether or not it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingIntroBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order shown, so with both description and logo missing the error names
    // description, the first one checked.
    missingId: {
      id = R.id.onboarding_intro_description;
      TextView onboardingIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIntroDescription == null) {
        break missingId;
      }

      id = R.id.onboarding_intro_logo;
      ImageView onboardingIntroLogo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIntroLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_intro_start;
      TextView onboardingIntroStart = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIntroStart == null) {
        break missingId;
      }

      id = R.id.onboarding_intro_title;
      TextView onboardingIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIntroTitle == null) {
        break missingId;
      }

      id = R.id.test_generic;
      TextView testGeneric = ViewBindings.findChildViewById(rootView, id);
      if (testGeneric == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all five children were found.
      return new FragmentOnboardingIntroBinding((ConstraintLayout) rootView,
          onboardingIntroDescription, onboardingIntroLogo, onboardingIntroStart,
          onboardingIntroTitle, testGeneric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
