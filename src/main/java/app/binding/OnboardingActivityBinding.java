/*
 * Wraps the inflated onboarding activity layout and exposes its root ConstraintLayout, a
 * FrameLayout and a CoordinatorLayout. An activity can call the single-argument inflate, which
 * uses no parent, and then use getRoot as its content view. bind resolves both children by id or
 * throws with the missing resource name, so both fields are non-null for every instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class OnboardingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout onboardingFrame;

  /**
   * This field is typed as CoordinatorLayout, so the view with this id in the layout must be a
   * CoordinatorLayout, or the lookup result will not match the declared type.
   */
  @NonNull
  public final CoordinatorLayout snackBarHolder;

  private OnboardingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout onboardingFrame, @NonNull CoordinatorLayout snackBarHolder) {
    this.rootView = rootView;
    this.onboardingFrame = onboardingFrame;
    this.snackBarHolder = snackBarHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload forwards a null parent and false, so the root comes back detached with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboarding_frame;
      FrameLayout onboardingFrame = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFrame == null) {
        break missingId;
      }

      // Checked only after onboarding_frame is found; if both are absent, only onboarding_frame is
      // reported.
      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      return new OnboardingActivityBinding((ConstraintLayout) rootView, onboardingFrame,
          snackBarHolder);
    }
    // Only the first failing id reaches this point, so one call reports at most one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
