/*
 * Binds a layout with a ConstraintLayout root holding one HalfCircle and five CircleMenuItemView
 * children, numbered 1 to 5 in both field names and IDs. inflate builds the tree and passes it to
 * bind. bind resolves the six children in order and throws with the name of the first missing ID.
 * Only a complete set reaches the private constructor, which stores each reference once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.CircleMenuItemView;
import com.soldara.cfg.hbk.mobile.Views.custom.HalfCircle;

import de.solbenex.onlinebanking.R;

public final class ProfileCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HalfCircle halfCircle;

  /**
   * The five items are separate fields rather than an array, so code that handles all of them must
   * name each one; their IDs follow the camelCase profileMenuItemN pattern.
   */
  @NonNull
  public final CircleMenuItemView profileMenuItem1;

  @NonNull
  public final CircleMenuItemView profileMenuItem2;

  @NonNull
  public final CircleMenuItemView profileMenuItem3;

  @NonNull
  public final CircleMenuItemView profileMenuItem4;

  @NonNull
  public final CircleMenuItemView profileMenuItem5;

  private ProfileCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull HalfCircle halfCircle, @NonNull CircleMenuItemView profileMenuItem1,
      @NonNull CircleMenuItemView profileMenuItem2, @NonNull CircleMenuItemView profileMenuItem3,
      @NonNull CircleMenuItemView profileMenuItem4, @NonNull CircleMenuItemView profileMenuItem5) {
    this.rootView = rootView;
    this.halfCircle = halfCircle;
    this.profileMenuItem1 = profileMenuItem1;
    this.profileMenuItem2 = profileMenuItem2;
    this.profileMenuItem3 = profileMenuItem3;
    this.profileMenuItem4 = profileMenuItem4;
    this.profileMenuItem5 = profileMenuItem5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the ConstraintLayout root that bind casts, while
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.profile_circle, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCircleBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // half_circle is looked up first, so if it and any menu item are both missing, the message
      // names half_circle.
      id = R.id.half_circle;
      // The generic lookup casts to the assigned class, so a view under this ID of another type
      // throws ClassCastException rather than being reported as missing.
      HalfCircle halfCircle = ViewBindings.findChildViewById(rootView, id);
      if (halfCircle == null) {
        break missingId;
      }

      id = R.id.profileMenuItem1;
      CircleMenuItemView profileMenuItem1 = ViewBindings.findChildViewById(rootView, id);
      if (profileMenuItem1 == null) {
        break missingId;
      }

      id = R.id.profileMenuItem2;
      CircleMenuItemView profileMenuItem2 = ViewBindings.findChildViewById(rootView, id);
      if (profileMenuItem2 == null) {
        break missingId;
      }

      id = R.id.profileMenuItem3;
      CircleMenuItemView profileMenuItem3 = ViewBindings.findChildViewById(rootView, id);
      if (profileMenuItem3 == null) {
        break missingId;
      }

      id = R.id.profileMenuItem4;
      CircleMenuItemView profileMenuItem4 = ViewBindings.findChildViewById(rootView, id);
      if (profileMenuItem4 == null) {
        break missingId;
      }

      id = R.id.profileMenuItem5;
      CircleMenuItemView profileMenuItem5 = ViewBindings.findChildViewById(rootView, id);
      if (profileMenuItem5 == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a ConstraintLayout, even after every
      // child lookup succeeded.
      return new ProfileCircleBinding((ConstraintLayout) rootView, halfCircle, profileMenuItem1,
          profileMenuItem2, profileMenuItem3, profileMenuItem4, profileMenuItem5);
    }
    // id still holds the failed lookup's ID here; for example, a missing fourth item gives a name
    // ending in id/profileMenuItem4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
