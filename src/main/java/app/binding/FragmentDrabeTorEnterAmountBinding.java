/*
 * Binds the views of the fragment_cash_click_enter_amount layout under a ConstraintLayout root: an
 * amount input inside a TextInputLayout, several labels, a confirm control and two guidelines.
 * inflate builds the tree, optionally adds it to the parent, and calls bind. bind resolves eleven
 * children by ID in a fixed order and throws a NullPointerException naming the first one not
 * found. Field names differ from the IDs they are bound to; for example, drabeTorError comes from
 * cash_click_error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.solbenex.onlinebanking.R;

public final class FragmentDrabeTorEnterAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The generic lookup infers TextInputEditText from this type, so a view with this ID of another
   * class fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final TextInputEditText amountInsert;

  @NonNull
  public final TextView drabeTorEnterAmountTitle;

  @NonNull
  public final TextView drabeTorError;

  @NonNull
  public final TextView drabeTorEuro;

  @NonNull
  public final TextView drabeTorInfo;

  @NonNull
  public final TextInputLayout drabeTorInsertAmountLayout;

  /**
   * Bound as a TextView, so only TextView methods are available on it without a further cast.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final TextView mobileNumberTitle;

  @NonNull
  public final TextView mobileNumberValue;

  @NonNull
  public final Guideline rightMargin;

  private FragmentDrabeTorEnterAmountBinding(@NonNull ConstraintLayout root,
      @NonNull TextInputEditText amountInsert, @NonNull TextView drabeTorEnterAmountTitle,
      @NonNull TextView drabeTorError, @NonNull TextView drabeTorEuro,
      @NonNull TextView drabeTorInfo, @NonNull TextInputLayout drabeTorInsertAmountLayout,
      @NonNull TextView confirmButton, @NonNull Guideline leftMargin,
      @NonNull TextView mobileNumberTitle, @NonNull TextView mobileNumberValue,
      @NonNull Guideline rightMargin) {
    this.root = root;
    this.amountInsert = amountInsert;
    this.drabeTorEnterAmountTitle = drabeTorEnterAmountTitle;
    this.drabeTorError = drabeTorError;
    this.drabeTorEuro = drabeTorEuro;
    this.drabeTorInfo = drabeTorInfo;
    this.drabeTorInsertAmountLayout = drabeTorInsertAmountLayout;
    this.confirmButton = confirmButton;
    this.leftMargin = leftMargin;
    this.mobileNumberTitle = mobileNumberTitle;
    this.mobileNumberValue = mobileNumberValue;
    this.rightMargin = rightMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDrabeTorEnterAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachToRoot is false; addView
    // attaches the root afterwards, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cash_click_enter_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrabeTorEnterAmountBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that failed.
    missingId: {
      id = R.id.amount_insert;
      TextInputEditText amountInsert = ViewBindings.findChildViewById(rootView, id);
      if (amountInsert == null) {
        break missingId;
      }

      id = R.id.cash_click_enter_amount_title;
      TextView drabeTorEnterAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorEnterAmountTitle == null) {
        break missingId;
      }

      id = R.id.cash_click_error;
      TextView drabeTorError = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorError == null) {
        break missingId;
      }

      id = R.id.cash_click_euro;
      TextView drabeTorEuro = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorEuro == null) {
        break missingId;
      }

      id = R.id.cash_click_info;
      TextView drabeTorInfo = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorInfo == null) {
        break missingId;
      }

      id = R.id.cash_click_insert_amount_layout;
      TextInputLayout drabeTorInsertAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorInsertAmountLayout == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // leftMargin and rightMargin use camel-case IDs, unlike the snake-case cash_click IDs above;
      // each lookup matches only the exact ID spelled in the layout.
      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.mobile_number_title;
      TextView mobileNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberTitle == null) {
        break missingId;
      }

      id = R.id.mobile_number_value;
      TextView mobileNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberValue == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported only after all eleven children
      // were found.
      return new FragmentDrabeTorEnterAmountBinding((ConstraintLayout) rootView, amountInsert,
          drabeTorEnterAmountTitle, drabeTorError, drabeTorEuro, drabeTorInfo,
          drabeTorInsertAmountLayout, confirmButton, leftMargin, mobileNumberTitle,
          mobileNumberValue, rightMargin);
    }
    // Example: if cash_click_info has no view, the block is left at that step, id holds its
    // constant, and the message ends in id/cash_click_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
