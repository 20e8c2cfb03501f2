/*
 * Wraps the views of the activity_settings layout as typed, non-null fields. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up every required child by
 * id in a fixed order and calls the private constructor only after all lookups succeed, so a
 * binding never exists with a missing view. The first id not found is turned into its resource
 * name and reported in a NullPointerException, and the root must be a ConstraintLayout because
 * bind casts it to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout headerContainer;

  /**
   * Guidelines are ConstraintLayout anchors that position other views and draw nothing; they are
   * bound here like any other child.
   */
  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline middle;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView save;

  @NonNull
  public final CoordinatorLayout snackBarHolder;

  @NonNull
  public final TextView title;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView cancel, @NonNull FrameLayout frame,
      @NonNull ConstraintLayout headerContainer, @NonNull Guideline leftMargin,
      @NonNull Guideline middle, @NonNull Guideline rightMargin, @NonNull TextView save,
      @NonNull CoordinatorLayout snackBarHolder, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancel = cancel;
    this.frame = frame;
    this.headerContainer = headerContainer;
    this.leftMargin = leftMargin;
    this.middle = middle;
    this.rightMargin = rightMargin;
    this.save = save;
    this.snackBarHolder = snackBarHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout params are not generated from a parent, and the
   * root is never attached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so that the call returns the layout's own root
    // rather than the parent; a non-null parent still supplies layout params, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Each step sets id before its lookup and breaks out on null, so only the first missing view
    // in this order is reported. For example, if cancel is absent, id is R.id.cancel when control
    // leaves the block and no later id is checked.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      // This id is read from the material library's R class instead of the app's, so the layout's
      // guideline must carry that exact id for the lookup to succeed.
      id = com.google.android.material.R.id.middle;
      Guideline middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, backButton, cancel, frame,
          headerContainer, leftMargin, middle, rightMargin, save, snackBarHolder, title);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
