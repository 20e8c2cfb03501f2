/*
 * Holds typed references to the views of the dialog_confirm_email layout, whose root is a
 * RelativeLayout. Both inflate methods load that layout and pass its root to bind. bind looks up
 * all nine child views by ID and builds the instance only when every one is found; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class DialogConfirmEmailBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot; the cast in bind means it is a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView dialogButton;

  @NonNull
  public final TextView dialogEmail;

  @NonNull
  public final TextView dialogEmailTitle;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogMessage1;

  @NonNull
  public final TextView dialogMessage2;

  @NonNull
  public final TextView dialogTitle;

  private DialogConfirmEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView dialogButton, @NonNull TextView dialogEmail,
      @NonNull TextView dialogEmailTitle, @NonNull ImageView dialogImage,
      @NonNull TextView dialogMessage, @NonNull TextView dialogMessage1,
      @NonNull TextView dialogMessage2, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogButton = dialogButton;
    this.dialogEmail = dialogEmail;
    this.dialogEmailTitle = dialogEmailTitle;
    this.dialogImage = dialogImage;
    this.dialogMessage = dialogMessage;
    this.dialogMessage1 = dialogMessage1;
    this.dialogMessage2 = dialogMessage2;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout's own root comes back, then attaches it through
   * addView only when asked; parent must be non-null in that case.
   */
  @NonNull
  public static DialogConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first null. If both dialogEmail and
   * dialogTitle were absent, only dialogEmail would be reported. A view missing from the layout
   * therefore surfaces here at bind time, not later as a null field.
   */
  @NonNull
  public static DialogConfirmEmailBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialogButton;
      TextView dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialogEmail;
      TextView dialogEmail = ViewBindings.findChildViewById(rootView, id);
      if (dialogEmail == null) {
        break missingId;
      }

      id = R.id.dialogEmailTitle;
      TextView dialogEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogEmailTitle == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialogMessage;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialogMessage1;
      TextView dialogMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage1 == null) {
        break missingId;
      }

      id = R.id.dialogMessage2;
      TextView dialogMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage2 == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogConfirmEmailBinding((RelativeLayout) rootView, cancelButton, dialogButton,
          dialogEmail, dialogEmailTitle, dialogImage, dialogMessage, dialogMessage1, dialogMessage2,
          dialogTitle);
    }
    // id is assigned just before each search, so after a break it still names the lookup that
    // failed, not the last one attempted overall.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
