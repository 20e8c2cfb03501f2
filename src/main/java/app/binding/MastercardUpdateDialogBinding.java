/*
 * Wraps the views of an update dialog layout rooted in a ConstraintLayout. The inflate overloads
 * build that layout and pass its root to bind, which resolves eight required children by id into
 * public final fields. bind can also be called alone on a tree inflated elsewhere. In every path,
 * a missing child ends in a NullPointerException naming its id, and a root of another type ends in
 * a ClassCastException.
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

public final class MastercardUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final TextView noUpdateButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView remindLaterButton;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind after every lookup succeeded; it just stores the references.
   */
  private MastercardUpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull ImageView image, @NonNull Guideline leftMargin, @NonNull TextView noUpdateButton,
      @NonNull TextView positiveButton, @NonNull TextView remindLaterButton,
      @NonNull Guideline rightMargin, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.image = image;
    this.leftMargin = leftMargin;
    this.noUpdateButton = noUpdateButton;
    this.positiveButton = positiveButton;
    this.remindLaterButton = remindLaterButton;
    this.rightMargin = rightMargin;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastercardUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastercardUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_mastercard_update, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the view is added before bind runs, so if bind then throws, the
      // view stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastercardUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw, with id still set to the lookup that failed.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.no_update_button;
      TextView noUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (noUpdateButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.remind_later_button;
      TextView remindLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (remindLaterButton == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all eight views were found; the cast means bind accepts only a
      // ConstraintLayout root.
      return new MastercardUpdateDialogBinding((ConstraintLayout) rootView, body, image, leftMargin,
          noUpdateButton, positiveButton, remindLaterButton, rightMargin, title);
    }
    // Gives the message the failed id's resource name, for example one ending in id/title when the
    // title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
