/*
 * Maps the views of the mastercard_view layout to typed, final fields. inflate builds the layout
 * detached and passes its root to bind. bind resolves nine required children by id, and the first
 * one missing aborts the whole bind with a NullPointerException carrying that id's resource name.
 * A binding is built only after every lookup has succeeded, so no field is null on a returned
 * instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class MastercardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView firstDigit;

  @NonNull
  public final TextView fourthDigit;

  @NonNull
  public final LinearLayout labelLayoutOne;

  @NonNull
  public final LinearLayout labelLayoutThree;

  @NonNull
  public final LinearLayout labelLayoutTwo;

  @NonNull
  public final ImageView mastercardImage;

  @NonNull
  public final TextView secondDigit;

  @NonNull
  public final TextView thirdDigit;

  /**
   * Parameter order follows the alphabetical order of the ids rather than numeric order. So
   * fourthDigit comes right after firstDigit, and labelLayoutThree precedes labelLayoutTwo. bind
   * is the only caller and passes them in that same order, so swapping two same-typed arguments
   * would compile but bind the wrong views.
   */
  private MastercardViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView firstDigit, @NonNull TextView fourthDigit,
      @NonNull LinearLayout labelLayoutOne, @NonNull LinearLayout labelLayoutThree,
      @NonNull LinearLayout labelLayoutTwo, @NonNull ImageView mastercardImage,
      @NonNull TextView secondDigit, @NonNull TextView thirdDigit) {
    this.rootView = rootView;
    this.date = date;
    this.firstDigit = firstDigit;
    this.fourthDigit = fourthDigit;
    this.labelLayoutOne = labelLayoutOne;
    this.labelLayoutThree = labelLayoutThree;
    this.labelLayoutTwo = labelLayoutTwo;
    this.mastercardImage = mastercardImage;
    this.secondDigit = secondDigit;
    this.thirdDigit = thirdDigit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastercardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.mastercard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastercardViewBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.first_digit;
      TextView firstDigit = ViewBindings.findChildViewById(rootView, id);
      if (firstDigit == null) {
        break missingId;
      }

      id = R.id.fourth_digit;
      TextView fourthDigit = ViewBindings.findChildViewById(rootView, id);
      if (fourthDigit == null) {
        break missingId;
      }

      // labelLayoutOne comes from R.id.label_linear_layout_one, so a failure message names that
      // id, not the field.
      id = R.id.label_linear_layout_one;
      LinearLayout labelLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (labelLayoutOne == null) {
        break missingId;
      }

      id = R.id.label_linear_layout_three;
      LinearLayout labelLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (labelLayoutThree == null) {
        break missingId;
      }

      id = R.id.label_linear_layout_two;
      LinearLayout labelLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelLayoutTwo == null) {
        break missingId;
      }

      id = R.id.mastercard_image;
      ImageView mastercardImage = ViewBindings.findChildViewById(rootView, id);
      if (mastercardImage == null) {
        break missingId;
      }

      id = R.id.second_digit;
      TextView secondDigit = ViewBindings.findChildViewById(rootView, id);
      if (secondDigit == null) {
        break missingId;
      }

      id = R.id.third_digit;
      TextView thirdDigit = ViewBindings.findChildViewById(rootView, id);
      if (thirdDigit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; that case bypasses the
      // missing-id message.
      return new MastercardViewBinding((ConstraintLayout) rootView, date, firstDigit, fourthDigit,
          labelLayoutOne, labelLayoutThree, labelLayoutTwo, mastercardImage, secondDigit,
          thirdDigit);
    }
    // For example, if date is present but first_digit is not, the message ends in id/first_digit
    // and no later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
