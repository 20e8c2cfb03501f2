/*
 * Binds the service screen layout to typed fields: a header ConstraintLayout, back button, title,
 * cancel and save texts, three guidelines, a FrameLayout named serviceInfoFrame and a
 * CoordinatorLayout named snackBarHolder. Both inflate forms route to bind, which checks ten IDs
 * in order and only then builds the holder. The first ID that is absent stops binding with a
 * NullPointerException naming it.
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

public final class ServiceActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline middle;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView save;

  @NonNull
  public final FrameLayout serviceInfoFrame;

  @NonNull
  public final CoordinatorLayout snackBarHolder;

  @NonNull
  public final TextView title;

  private ServiceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView cancel,
      @NonNull ConstraintLayout headerContainer, @NonNull Guideline leftMargin,
      @NonNull Guideline middle, @NonNull Guideline rightMargin, @NonNull TextView save,
      @NonNull FrameLayout serviceInfoFrame, @NonNull CoordinatorLayout snackBarHolder,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancel = cancel;
    this.headerContainer = headerContainer;
    this.leftMargin = leftMargin;
    this.middle = middle;
    this.rightMargin = rightMargin;
    this.save = save;
    this.serviceInfoFrame = serviceInfoFrame;
    this.snackBarHolder = snackBarHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // and the addView branch is never reached with null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root is added to it below only if
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the failed lookup's ID. Because back_button is checked first, a
    // layout missing both back_button and title reports only back_button.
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

      // middle is looked up with an ID constant from the Material library's R class. The layout
      // must use that ID for the lookup to succeed.
      id = com.google.android.material.R.id.middle;
      Guideline middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // After the lookup that uses the Material library's ID, the rest go back to the app's own R
      // class; each constant must match the ID used in the layout.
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

      id = R.id.service_info_frame;
      FrameLayout serviceInfoFrame = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfoFrame == null) {
        break missingId;
      }

      id = R.id.snackBarHolder;
      // A view of another type under snackBarHolder throws ClassCastException here, because the
      // declared type is what findChildViewById returns.
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, since the cast runs only after all ten lookups have
      // passed and throws ClassCastException otherwise.
      return new ServiceActivityBinding((ConstraintLayout) rootView, backButton, cancel,
          headerContainer, leftMargin, middle, rightMargin, save, serviceInfoFrame, snackBarHolder,
          title);
    }
    // getResourceName turns the numeric ID into its package:id/name form, so the message names
    // whichever lookup failed, including middle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
