/*
 * Binds the dialog_feedback_result layout to typed references to its root ConstraintLayout and
 * five child views. Both inflate overloads end in bind, and callers can also pass an already
 * inflated root to bind directly. bind resolves every child by id before it builds the object, so
 * an instance exists only when all five were found; otherwise it throws.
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

public final class DialogFeedbackResultBinding implements ViewBinding {

  @NonNull private final ConstraintLayout root;

  @NonNull public final TextView dialogNegative;

  @NonNull public final TextView dialogPositive;

  @NonNull public final TextView dialogText;

  @NonNull public final TextView dialogTitle;

  @NonNull public final ImageView image;

  private DialogFeedbackResultBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView dialogNegative,
      @NonNull TextView dialogPositive,
      @NonNull TextView dialogText,
      @NonNull TextView dialogTitle,
      @NonNull ImageView image) {
    this.root = root;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFeedbackResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become params for it. attachToRoot
    // stays false so inflate returns the layout root rather than the parent, and attaching is done
    // by hand below. If attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_feedback_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first view that is not found, so only that id
    // is reported. For example, if dialog_text and image were both absent, the message would name
    // dialog_text.
    missingId: {
      id = R.id.dialog_negative;
      TextView dialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.dialog_positive;
      TextView dialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositive == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new DialogFeedbackResultBinding(
          (ConstraintLayout) rootView, dialogNegative, dialogPositive, dialogText, dialogTitle, image);
    }
    // getResourceName turns the numeric id into its package:type/entry name, ending for example in
    // id/dialog_negative, so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
