/*
 * Binds the views of the personal data layout, whose root is a ConstraintLayout, into public final
 * fields. The inflate overloads create the layout and hand its root to bind, and bind can also be
 * used alone on an existing tree. bind checks ten children in declaration order and fails on the
 * first absent one with a NullPointerException that names it. A binding it returns therefore has
 * every field set.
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

public final class PersonalDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView cancel;

  /**
   * Found among the root's descendants by id, so it is a different view from the ConstraintLayout
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final Guideline leftMargin;

  /**
   * Found with the id named middle from the Material components library resources, not from this
   * app's R class.
   */
  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final FrameLayout personalInfoFrame;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView save;

  @NonNull
  public final CoordinatorLayout snackBarHolder;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private PersonalDataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView cancel, @NonNull ConstraintLayout headerContainer,
      @NonNull Guideline leftMargin, @NonNull Guideline middleGuideline,
      @NonNull FrameLayout personalInfoFrame, @NonNull Guideline rightMargin,
      @NonNull TextView save, @NonNull CoordinatorLayout snackBarHolder, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancel = cancel;
    this.headerContainer = headerContainer;
    this.leftMargin = leftMargin;
    this.middleGuideline = middleGuideline;
    this.personalInfoFrame = personalInfoFrame;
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

  @NonNull
  public static PersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root stays detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params;
    // attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.activity_personal_data, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the root is added before bind, so a later lookup failure leaves
      // it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDataBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check lands after this block, where id still holds the id that was not
    // found.
    missingId: {
      // Lookups follow field order; if back_button and title are both absent, only back_button is
      // reported.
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

      id = com.google.android.material.R.id.middle;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.personal_info_frame;
      FrameLayout personalInfoFrame = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoFrame == null) {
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
      // The lookup result is cast to CoordinatorLayout, so a view of another class under this id
      // throws ClassCastException.
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten views were found; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new PersonalDataBinding((ConstraintLayout) rootView, backButton, cancel,
          headerContainer, leftMargin, middleGuideline, personalInfoFrame, rightMargin, save,
          snackBarHolder, title);
    }
    // Turns the numeric id into its resource name; a missing save view, for example, gives a
    // message ending in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
