/*
 * Binds the fragment_onboard_biometrics layout: a ConstraintLayout root holding two Guideline
 * margins, a logo image and five text views (desc, skip, button, step, title). inflate creates the
 * tree detached, attaches it only on request, and passes the root to bind. bind looks up all eight
 * children in a fixed order and throws for the first missing one. Callers read the public final
 * fields after that and never need to search the tree themselves.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class FragmentOnboardBiometricsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  /**
   * The leftMargin and rightMargin guidelines are found by camelCase ids, while the other children
   * use snake_case ids, so renaming either style in the layout breaks a different lookup here.
   */
  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final ImageView onboardingBioLogo;

  @NonNull
  public final TextView onboardingBioSkip;

  @NonNull
  public final TextView onboaridngBioButton;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView step;

  @NonNull
  public final TextView title;

  private FragmentOnboardBiometricsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull Guideline leftMargin, @NonNull ImageView onboardingBioLogo,
      @NonNull TextView onboardingBioSkip, @NonNull TextView onboaridngBioButton,
      @NonNull Guideline rightMargin, @NonNull TextView step, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.leftMargin = leftMargin;
    this.onboardingBioLogo = onboardingBioLogo;
    this.onboardingBioSkip = onboardingBioSkip;
    this.onboaridngBioButton = onboaridngBioButton;
    this.rightMargin = rightMargin;
    this.step = step;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardBiometricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater regardless of attachToParent, so a true flag with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_onboard_biometrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardBiometricsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Lookups run in the order desc, leftMargin, onboarding_bio_logo, onboarding_bio_skip,
      // onboaridng_bio_button, rightMargin, step, title. That order decides which id the error
      // names when several are missing.
      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.onboarding_bio_logo;
      ImageView onboardingBioLogo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBioLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_bio_skip;
      TextView onboardingBioSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBioSkip == null) {
        break missingId;
      }

      id = R.id.onboaridng_bio_button;
      TextView onboaridngBioButton = ViewBindings.findChildViewById(rootView, id);
      if (onboaridngBioButton == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.step;
      TextView step = ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every one of the eight locals is non-null here because each failed lookup breaks out
      // first. The cast still requires a ConstraintLayout root.
      return new FragmentOnboardBiometricsBinding((ConstraintLayout) rootView, desc, leftMargin,
          onboardingBioLogo, onboardingBioSkip, onboaridngBioButton, rightMargin, step, title);
    }
    // For example, a layout missing only step passes six lookups, breaks at the seventh, and the
    // message names step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
