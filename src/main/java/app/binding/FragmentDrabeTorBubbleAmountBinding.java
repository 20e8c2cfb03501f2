/*
 * Holds typed references to the views of the fragment_cash_click_bubble_amount layout: two
 * title-and-value text pairs, a confirm text view and two guidelines. Only the three-argument
 * inflate exists, so callers always state a parent and whether to attach. Both inflate and bind
 * end on the same path, where every ID is resolved before the ConstraintLayout root is wrapped.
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

import de.solbenex.onlinebanking.R;

/**
 * The fields drabeTorBubbleAmountTitle and drabeTorBubbleAmountValue are bound from the IDs
 * cash_click_bubble_amount_title and cash_click_bubble_amount_value, so a search by field name
 * alone will not find the layout entries.
 */
public final class FragmentDrabeTorBubbleAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView drabeTorBubbleAmountTitle;

  @NonNull
  public final TextView drabeTorBubbleAmountValue;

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

  private FragmentDrabeTorBubbleAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView drabeTorBubbleAmountTitle, @NonNull TextView drabeTorBubbleAmountValue,
      @NonNull TextView confirmButton, @NonNull Guideline leftMargin,
      @NonNull TextView mobileNumberTitle, @NonNull TextView mobileNumberValue,
      @NonNull Guideline rightMargin) {
    this.rootView = rootView;
    this.drabeTorBubbleAmountTitle = drabeTorBubbleAmountTitle;
    this.drabeTorBubbleAmountValue = drabeTorBubbleAmountValue;
    this.confirmButton = confirmButton;
    this.leftMargin = leftMargin;
    this.mobileNumberTitle = mobileNumberTitle;
    this.mobileNumberValue = mobileNumberValue;
    this.rightMargin = rightMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and attachToParent false this behaves as a bare inflate; with
   * attachToParent true, a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static FragmentDrabeTorBubbleAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cash_click_bubble_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go title, value, confirm button, left guideline, mobile number title and value, then
   * right guideline. The first null stops the rest, and its ID is the one the exception names.
   */
  @NonNull
  public static FragmentDrabeTorBubbleAmountBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cash_click_bubble_amount_title;
      TextView drabeTorBubbleAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorBubbleAmountTitle == null) {
        break missingId;
      }

      id = R.id.cash_click_bubble_amount_value;
      TextView drabeTorBubbleAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorBubbleAmountValue == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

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

      // Reached only after all seven lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentDrabeTorBubbleAmountBinding((ConstraintLayout) rootView,
          drabeTorBubbleAmountTitle, drabeTorBubbleAmountValue, confirmButton, leftMargin,
          mobileNumberTitle, mobileNumberValue, rightMargin);
    }
    // The numeric ID is turned into its resource name so the message says which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
