/*
 * Binds the activity_netecetra layout, a FrameLayout root whose descendants include a CardView,
 * text fields for amount, sender, recipient, expense and card details, accept and reject
 * TextViews, two images, a title and a snackbar holder. inflate builds the views and calls bind.
 * bind resolves fifteen children by id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class NetecetraActivityBinding implements ViewBinding {
  /**
   * Declared as FrameLayout because bind casts the view it receives to that type; getRoot returns
   * that same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amountText;

  /**
   * Accept and reject are typed as TextView rather than Button, so any click behaviour comes only
   * from listeners set on them as plain views.
   */
  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView drabetorImage;

  @NonNull
  public final TextView expenseTimestamp;

  @NonNull
  public final TextView expenseValue;

  @NonNull
  public final TextView forCardNumber;

  @NonNull
  public final TextView forIndividual;

  @NonNull
  public final TextView fromText;

  /**
   * Bound from R.id.image, so the layout id and this field name differ.
   */
  @NonNull
  public final ImageView batchImage;

  @NonNull
  public final TextView receiverValue;

  @NonNull
  public final TextView recipientText;

  /**
   * Uses the same id as the main activity's snackbar holder. Lookups search only under this
   * binding's root, so the two do not clash.
   */
  @NonNull
  public final CoordinatorLayout snackBarHolder;

  /**
   * Bound from R.id.title, an id the transaction header layout also uses; each binding resolves it
   * within its own root.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to get an instance, and every field is already known non-null
   * once it is constructed.
   */
  private NetecetraActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView amountText,
      @NonNull TextView acceptButton, @NonNull TextView rejectButton, @NonNull CardView cardView,
      @NonNull ImageView drabetorImage, @NonNull TextView expenseTimestamp,
      @NonNull TextView expenseValue, @NonNull TextView forCardNumber,
      @NonNull TextView forIndividual, @NonNull TextView fromText, @NonNull ImageView batchImage,
      @NonNull TextView receiverValue, @NonNull TextView recipientText,
      @NonNull CoordinatorLayout snackBarHolder, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.acceptButton = acceptButton;
    this.rejectButton = rejectButton;
    this.cardView = cardView;
    this.drabetorImage = drabetorImage;
    this.expenseTimestamp = expenseTimestamp;
    this.expenseValue = expenseValue;
    this.forCardNumber = forCardNumber;
    this.forIndividual = forIndividual;
    this.fromText = fromText;
    this.batchImage = batchImage;
    this.receiverValue = receiverValue;
    this.recipientText = recipientText;
    this.snackBarHolder = snackBarHolder;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetecetraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetecetraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means parent only provides layout params. The view is added explicitly
    // when attachToParent is true, and that path throws at addView if parent is null.
    View root = inflater.inflate(R.layout.activity_netecetra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetecetraActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // The order of checks fixes which id the error names: if both title and amount_textview are
    // absent, the message reports amount_textview because it is tried first.
    missingId: {
      id = R.id.amount_textview;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.button_accept;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.button_reject;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.drabetor_image;
      ImageView drabetorImage = ViewBindings.findChildViewById(rootView, id);
      if (drabetorImage == null) {
        break missingId;
      }

      id = R.id.expense_timestamp;
      TextView expenseTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (expenseTimestamp == null) {
        break missingId;
      }

      id = R.id.expense_value;
      TextView expenseValue = ViewBindings.findChildViewById(rootView, id);
      if (expenseValue == null) {
        break missingId;
      }

      id = R.id.for_card_number;
      TextView forCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (forCardNumber == null) {
        break missingId;
      }

      id = R.id.for_individual;
      TextView forIndividual = ViewBindings.findChildViewById(rootView, id);
      if (forIndividual == null) {
        break missingId;
      }

      id = R.id.from_textview;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView batchImage = ViewBindings.findChildViewById(rootView, id);
      if (batchImage == null) {
        break missingId;
      }

      id = R.id.receiver_value;
      TextView receiverValue = ViewBindings.findChildViewById(rootView, id);
      if (receiverValue == null) {
        break missingId;
      }

      id = R.id.recipient_textview;
      TextView recipientText = ViewBindings.findChildViewById(rootView, id);
      if (recipientText == null) {
        break missingId;
      }

      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new NetecetraActivityBinding((FrameLayout) rootView, amountText, acceptButton,
          rejectButton, cardView, drabetorImage, expenseTimestamp, expenseValue, forCardNumber,
          forIndividual, fromText, batchImage, receiverValue, recipientText, snackBarHolder,
          titleText);
    }
    // getResourceName turns the int id into the package:id/entry form, so the message reads like
    // "Missing required view with ID: <package>:id/cardview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
