/*
 * Exposes the frame, logo and two text views of the fragment_onboard_phone layout as typed, final
 * fields. inflate builds the layout detached and passes its root to bind. bind checks the four ids
 * in order and either constructs the binding or throws a NullPointerException naming the first id
 * not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class OnboardingPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout phoneFrame;

  @NonNull
  public final ImageView phoneLogo;

  @NonNull
  public final TextView phoneStep;

  @NonNull
  public final TextView phoneTitle;

  private OnboardingPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout phoneFrame, @NonNull ImageView phoneLogo, @NonNull TextView phoneStep,
      @NonNull TextView phoneTitle) {
    this.rootView = rootView;
    this.phoneFrame = phoneFrame;
    this.phoneLogo = phoneLogo;
    this.phoneStep = phoneStep;
    this.phoneTitle = phoneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_onboard_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPhoneBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still identifies the view that was missing.
    int id;
    missingId: {
      // The frame is the first lookup, so its absence is reported before any other missing view.
      id = R.id.onboarding_phone_frame;
      FrameLayout phoneFrame = ViewBindings.findChildViewById(rootView, id);
      if (phoneFrame == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_logo;
      ImageView phoneLogo = ViewBindings.findChildViewById(rootView, id);
      if (phoneLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_step;
      TextView phoneStep = ViewBindings.findChildViewById(rootView, id);
      if (phoneStep == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_title;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new OnboardingPhoneBinding((ConstraintLayout) rootView, phoneFrame, phoneLogo,
          phoneStep, phoneTitle);
    }
    // For example, a missing onboarding_phone_title produces a message ending in
    // id/onboarding_phone_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
