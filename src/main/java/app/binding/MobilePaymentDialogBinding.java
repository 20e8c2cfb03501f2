/*
 * Binds the mobile payment dialog layout to typed fields: title and subtitle text, a positive and
 * a negative action text, and two item rows, each a ConstraintLayout paired with an ImageView. The
 * one-argument inflate builds the tree with no parent. The three-argument form lets a caller
 * supply a parent and choose whether to attach. Both end in bind, which resolves all eight views
 * before building the holder.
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

public final class MobilePaymentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final ImageView firstItemImage;

  @NonNull
  public final ConstraintLayout mpDialogFirstItemLayout;

  @NonNull
  public final TextView mpDialogPositive;

  @NonNull
  public final ConstraintLayout mpDialogSecondItemLayout;

  @NonNull
  public final TextView mpDialogSubtitle;

  @NonNull
  public final TextView mpDialogTitle;

  @NonNull
  public final ImageView secondItemImage;

  private MobilePaymentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogNegative, @NonNull ImageView firstItemImage,
      @NonNull ConstraintLayout mpDialogFirstItemLayout, @NonNull TextView mpDialogPositive,
      @NonNull ConstraintLayout mpDialogSecondItemLayout, @NonNull TextView mpDialogSubtitle,
      @NonNull TextView mpDialogTitle, @NonNull ImageView secondItemImage) {
    this.rootView = rootView;
    this.dialogNegative = dialogNegative;
    this.firstItemImage = firstItemImage;
    this.mpDialogFirstItemLayout = mpDialogFirstItemLayout;
    this.mpDialogPositive = mpDialogPositive;
    this.mpDialogSecondItemLayout = mpDialogSecondItemLayout;
    this.mpDialogSubtitle = mpDialogSubtitle;
    this.mpDialogTitle = mpDialogTitle;
    this.secondItemImage = secondItemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilePaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and passing false keeps the
    // addView branch from running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilePaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params; attaching happens below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mobile_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilePaymentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical ID order and stop at the first absent view. With both
    // mp_dialog_title and second_item_image gone, the message names only mp_dialog_title.
    missingId: {
      id = R.id.dialog_negative;
      TextView dialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.first_item_image;
      // Each image and row is searched for from the root on its own, so each ID must exist
      // somewhere below the root; its place in the tree does not matter to the lookup.
      ImageView firstItemImage = ViewBindings.findChildViewById(rootView, id);
      if (firstItemImage == null) {
        break missingId;
      }

      id = R.id.mp_dialog_first_item_layout;
      ConstraintLayout mpDialogFirstItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (mpDialogFirstItemLayout == null) {
        break missingId;
      }

      id = R.id.mp_dialog_positive;
      TextView mpDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (mpDialogPositive == null) {
        break missingId;
      }

      id = R.id.mp_dialog_second_item_layout;
      ConstraintLayout mpDialogSecondItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (mpDialogSecondItemLayout == null) {
        break missingId;
      }

      id = R.id.mp_dialog_subtitle;
      TextView mpDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mpDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.mp_dialog_title;
      TextView mpDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (mpDialogTitle == null) {
        break missingId;
      }

      id = R.id.second_item_image;
      ImageView secondItemImage = ViewBindings.findChildViewById(rootView, id);
      if (secondItemImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has already succeeded.
      return new MobilePaymentDialogBinding((ConstraintLayout) rootView, dialogNegative,
          firstItemImage, mpDialogFirstItemLayout, mpDialogPositive, mpDialogSecondItemLayout,
          mpDialogSubtitle, mpDialogTitle, secondItemImage);
    }
    // id still holds the ID of the lookup that broke out, and getResourceName turns it into a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
