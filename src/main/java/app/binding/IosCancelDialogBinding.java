/*
 * Gives typed access to the dialog_ios_cancel layout: title, subtitle and action text views, a
 * separator and two guidelines under a ConstraintLayout root. inflate builds the tree and passes
 * it to bind. bind checks every child, in order of id name, and either returns a holder with final
 * fields or throws naming the first absent id. The one-argument inflate returns a detached tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class IosCancelDialogBinding implements ViewBinding {
  /**
   * Private, so callers reach the top view only through getRoot. It is the same object bind
   * received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView iosAction;

  @NonNull
  public final View iosSeparator;

  @NonNull
  public final TextView iosSubtitle;

  @NonNull
  public final TextView iosTitle;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline rightMargin;

  private IosCancelDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView iosAction,
      @NonNull View iosSeparator, @NonNull TextView iosSubtitle, @NonNull TextView iosTitle,
      @NonNull Guideline leftMargin, @NonNull Guideline rightMargin) {
    this.root = root;
    this.iosAction = iosAction;
    this.iosSeparator = iosSeparator;
    this.iosSubtitle = iosSubtitle;
    this.iosTitle = iosTitle;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IosCancelDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.ios_action;
      TextView iosAction = ViewBindings.findChildViewById(rootView, id);
      if (iosAction == null) {
        break missingId;
      }

      id = R.id.ios_separator;
      View iosSeparator = ViewBindings.findChildViewById(rootView, id);
      if (iosSeparator == null) {
        break missingId;
      }

      id = R.id.ios_subtitle;
      TextView iosSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (iosSubtitle == null) {
        break missingId;
      }

      id = R.id.ios_title;
      TextView iosTitle = ViewBindings.findChildViewById(rootView, id);
      if (iosTitle == null) {
        break missingId;
      }

      id = R.id.left_margin;
      // Guidelines are checked like any other child, so a layout that drops a margin guideline
      // fails bind even if all the text views exist. A view of another type under this id fails at
      // the assignment instead.
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      return new IosCancelDialogBinding((ConstraintLayout) rootView, iosAction, iosSeparator,
          iosSubtitle, iosTitle, leftMargin, rightMargin);
    }
    // Example: with ios_subtitle absent, ios_action and ios_separator pass and the break leaves id
    // at ios_subtitle. The exception text is "Missing required view with ID: " followed by that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IosCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached tree whose root gets no layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IosCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and addView does the attaching, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ios_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
