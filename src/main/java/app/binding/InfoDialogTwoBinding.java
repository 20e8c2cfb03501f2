/*
 * Binds the info_dialog_two layout: a RelativeLayout root with a close image, an extra text
 * button, a Button for the main action, an image, a message and a title. It matches
 * InfoDialogBinding's ids but requires the main button to be a real Button. The inflate overloads
 * funnel into bind, which resolves the six children in order and throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class InfoDialogTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The close dialog button.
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
  public final Button infoDialogButton;

  /**
   * Required even if unused by a caller: bind throws when the layout lacks infoDialogImage.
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

  private InfoDialogTwoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogClose,
      @NonNull TextView extraButton, @NonNull Button infoDialogButton,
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
  public static InfoDialogTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root gets no parent for layout
    // parameters and the addView branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.info_dialog_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogTwoBinding bind(@NonNull View rootView) {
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
      // The found view is cast to Button, so a plain TextView under infoDialogButton fails with
      // ClassCastException, while a Button or any subclass of it passes.
      Button infoDialogButton = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires a RelativeLayout root, and the arguments follow the constructor's
      // declared order.
      return new InfoDialogTwoBinding((RelativeLayout) rootView, dialogClose, extraButton,
          infoDialogButton, infoDialogImage, infoDialogMessage, infoDialogTitle);
    }
    // If infoDialogMessage and infoDialogTitle are both missing, the lookup stops at
    // infoDialogMessage, the fifth, and that id is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
