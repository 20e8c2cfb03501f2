/*
 * Binds the info_dialog layout, whose root is a RelativeLayout with a close image, an extra text
 * button, the main dialog button, an image, a message and a title. Two inflate overloads feed
 * bind: the one-argument form uses no parent and no attachment, and the three-argument form
 * optionally attaches. bind resolves the six children in order and returns a holder only when
 * every one is present, otherwise it throws naming the first missing id.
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

public final class InfoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The close button for the dialog.
   */
  @NonNull
  public final ImageView dialogClose;

  /**
   * Typed as TextView, so any TextView subclass placed under extraButton passes the cast in bind.
   */
  @NonNull
  public final TextView extraButton;

  /**
   * The dialog button.
   */
  @NonNull
  public final TextView infoDialogButton;

  /**
   * Required like every other child: bind fails if the layout has no view with this id, even when
   * the image is never shown.
   */
  @NonNull
  public final ImageView infoDialogImage;

  /**
   * The dialog message.
   */
  @NonNull
  public final TextView infoDialogMessage;

  /**
   * The dialog title.
   */
  @NonNull
  public final TextView infoDialogTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private InfoDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogClose,
      @NonNull TextView extraButton, @NonNull TextView infoDialogButton,
      @NonNull ImageView infoDialogImage, @NonNull TextView infoDialogMessage,
      @NonNull TextView infoDialogTitle) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.extraButton = extraButton;
    this.infoDialogButton = infoDialogButton;
    this.infoDialogImage = infoDialogImage;
    this.infoDialogMessage = infoDialogMessage;
    this.infoDialogTitle = infoDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent to build layout parameters from, and because
    // attachToParent is false the addView branch is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the returned view is the RelativeLayout root that bind
    // casts. Attachment, if requested, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.extraButton;
      TextView extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.infoDialogButton;
      TextView infoDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogButton == null) {
        break missingId;
      }

      id = R.id.infoDialogImage;
      ImageView infoDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogImage == null) {
        break missingId;
      }

      id = R.id.infoDialogMessage;
      TextView infoDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogMessage == null) {
        break missingId;
      }

      id = R.id.infoDialogTitle;
      TextView infoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, unlike most layouts here that use
      // ConstraintLayout. A different root type throws ClassCastException.
      return new InfoDialogBinding((RelativeLayout) rootView, dialogClose, extraButton,
          infoDialogButton, infoDialogImage, infoDialogMessage, infoDialogTitle);
    }
    // id is the last value assigned before the break. If dialog_close is missing, the message
    // names dialog_close without checking the other five ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
