/*
 * Gives typed access to the creditor-details dialog layout. `inflate` builds the view tree from
 * R.layout.dialog_creditor_details and hands its root to `bind`. `bind` looks up eight child views
 * by ID and passes them, with the root, to the private constructor. A binding is created only when
 * every lookup succeeds, so every public field is non-null for the binding's lifetime. The first
 * absent ID instead ends `bind` with a NullPointerException naming that ID, and `getRoot` hands
 * back the RelativeLayout for display.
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

public final class DialogCreditorDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView agency;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView iban;

  @NonNull
  public final TextView ibanTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private DialogCreditorDetailsBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView addressTitle, @NonNull TextView agency, @NonNull TextView button,
      @NonNull TextView iban, @NonNull TextView ibanTitle, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.agency = agency;
    this.button = button;
    this.iban = iban;
    this.ibanTitle = ibanTitle;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreditorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreditorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout params, and the
    // addView below does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_creditor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreditorDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the failing ID, which skips the
    // return; reaching the return means all eight views were found.
    missingId: {
      id = R.id.dialogAddress;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.dialogAddressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.dialogAgency;
      TextView agency = ViewBindings.findChildViewById(rootView, id);
      if (agency == null) {
        break missingId;
      }

      id = R.id.dialogButton;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dialogIban;
      TextView iban = ViewBindings.findChildViewById(rootView, id);
      if (iban == null) {
        break missingId;
      }

      id = R.id.dialogIbanTitle;
      TextView ibanTitle = ViewBindings.findChildViewById(rootView, id);
      if (ibanTitle == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogCreditorDetailsBinding((RelativeLayout) rootView, address, addressTitle,
          agency, button, iban, ibanTitle, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
