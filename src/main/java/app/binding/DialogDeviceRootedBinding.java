/*
 * Gives typed access to the views of the dialog_device_rooted layout, whose root is a ScrollView.
 * inflate creates the tree from that layout and, when asked, attaches it to a parent before
 * calling bind. bind finds five children by ID and builds the binding only if all of them exist;
 * otherwise it throws a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class DialogDeviceRootedBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so bind's final cast requires the layout's top-level element to be
   * one.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final TextView dialogFooter;

  @NonNull
  public final TextView dialogPositive;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView image;

  private DialogDeviceRootedBinding(@NonNull ScrollView root, @NonNull TextView dialogFooter,
      @NonNull TextView dialogPositive, @NonNull TextView dialogText,
      @NonNull TextView emailText, @NonNull ImageView image) {
    this.root = root;
    this.dialogFooter = dialogFooter;
    this.dialogPositive = dialogPositive;
    this.dialogText = dialogText;
    this.emailText = emailText;
    this.image = image;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DialogDeviceRootedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceRootedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_device_rooted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceRootedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // Lookups run in a fixed order, starting with the footer, so when several views are absent the
    // message names only the earliest one in this order.
    missingId: {
      id = R.id.dialog_footer;
      TextView dialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (dialogFooter == null) {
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

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the ScrollView cast is the last check that can
      // fail.
      return new DialogDeviceRootedBinding((ScrollView) rootView, dialogFooter, dialogPositive,
          dialogText, emailText, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
