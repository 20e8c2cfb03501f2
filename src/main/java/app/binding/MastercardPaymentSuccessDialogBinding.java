/*
 * Wraps the inflated payment-success dialog layout and exposes its root ConstraintLayout and ten
 * required children: seven TextViews, one ImageView and two Guidelines. The two inflate overloads
 * build the view tree and delegate to bind. bind resolves each child by id in declaration order
 * and stops at the first one missing. Because the constructor is private and runs only after every
 * lookup succeeds, all public fields are guaranteed non-null. Callers read the fields directly;
 * the class keeps no other state.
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

public final class MastercardPaymentSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView expenseValueText;

  @NonNull
  public final ImageView imageView;

  /**
   * The Guidelines are looked up like any other child, so bind also fails if either margin
   * guideline is removed from the layout, even though they only position siblings.
   */
  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final TextView receiverValueText;

  @NonNull
  public final TextView recipientText;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional and many share the TextView type, so swapping two of them still
   * compiles but binds the wrong views.
   */
  private MastercardPaymentSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull TextView bodyText, @NonNull TextView buttonText,
      @NonNull TextView expenseValueText, @NonNull ImageView imageView,
      @NonNull Guideline leftMarginGuideline, @NonNull TextView receiverValueText,
      @NonNull TextView recipientText, @NonNull Guideline rightMarginGuideline,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.bodyText = bodyText;
    this.buttonText = buttonText;
    this.expenseValueText = expenseValueText;
    this.imageView = imageView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.receiverValueText = receiverValueText;
    this.recipientText = recipientText;
    this.rightMarginGuideline = rightMarginGuideline;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastercardPaymentSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_ attributes are not applied by the inflater, which
    // suits a view that is handed to a dialog rather than added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastercardPaymentSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can build layout params; attachment is left to the
    // explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mastercard_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastercardPaymentSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so whichever lookup breaks out leaves its own id
    // behind for the error message.
    missingId: {
      id = R.id.amount_textview;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.body;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.button;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.expense_value;
      TextView expenseValueText = ViewBindings.findChildViewById(rootView, id);
      if (expenseValueText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.receiver_value;
      TextView receiverValueText = ViewBindings.findChildViewById(rootView, id);
      if (receiverValueText == null) {
        break missingId;
      }

      id = R.id.recipient_textview;
      TextView recipientText = ViewBindings.findChildViewById(rootView, id);
      if (recipientText == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a ConstraintLayout; a different root type
      // throws a ClassCastException here.
      return new MastercardPaymentSuccessDialogBinding((ConstraintLayout) rootView, amountTextView,
          bodyText, buttonText, expenseValueText, imageView, leftMarginGuideline,
          receiverValueText, recipientText, rightMarginGuideline, titleText);
    }
    // getResourceName turns the failing integer id into its full resource name, for example
    // R.id.title when only the final lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
