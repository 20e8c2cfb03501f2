/*
 * Binds the desired-amount screen, inflated from activity_cash_click_desired_amount, to typed
 * fields. bind looks up six children in a fixed order and throws on the first absent one, naming
 * it; otherwise it wraps them with the ConstraintLayout root. The field names start with drabeTor,
 * while the ids they are looked up by start with cash_click, so finding a field from an id name
 * means going through this mapping.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

/**
 * ViewBinding class for activity_cash_click_desired_amount.xml
 */
public final class DrabeTorDesiredAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.cash_click_cancel; the field name and the id name differ.
   */
  @NonNull
  public final ImageButton drabeTorCancel;

  @NonNull
  public final TextView drabeTorDerisedAmountTitle;

  @NonNull
  public final FrameLayout drabeTorDesiredAmountFrameLayout;

  @NonNull
  public final ImageView drabeTorProductInfo;

  @NonNull
  public final TextView productInfoTitle;

  /**
   * Bound through R.id.snackBarHolder, the only id here written in camelCase; the view must be a
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout snackBarHolder;

  private DrabeTorDesiredAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton drabeTorCancel, @NonNull TextView drabeTorDerisedAmountTitle,
      @NonNull FrameLayout drabeTorDesiredAmountFrameLayout,
      @NonNull ImageView drabeTorProductInfo, @NonNull TextView productInfoTitle,
      @NonNull CoordinatorLayout snackBarHolder) {
    this.rootView = rootView;
    this.drabeTorCancel = drabeTorCancel;
    this.drabeTorDerisedAmountTitle = drabeTorDerisedAmountTitle;
    this.drabeTorDesiredAmountFrameLayout = drabeTorDesiredAmountFrameLayout;
    this.drabeTorProductInfo = drabeTorProductInfo;
    this.productInfoTitle = productInfoTitle;
    this.snackBarHolder = snackBarHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller adds getRoot() to a
   * container later.
   */
  @NonNull
  public static DrabeTorDesiredAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrabeTorDesiredAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cash_click_desired_amount, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrabeTorDesiredAmountBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks out with id still set to the failed lookup. For example, if
    // cash_click_product_info is missing, the first three lookups succeed and the exception names
    // cash_click_product_info.
    missingId: {
      id = R.id.cash_click_cancel;
      ImageButton drabeTorCancel = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorCancel == null) {
        break missingId;
      }

      id = R.id.cash_click_derised_amount_title;
      TextView drabeTorDerisedAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorDerisedAmountTitle == null) {
        break missingId;
      }

      id = R.id.cash_click_desired_amount_frame_layout;
      FrameLayout drabeTorDesiredAmountFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorDesiredAmountFrameLayout == null) {
        break missingId;
      }

      id = R.id.cash_click_product_info;
      ImageView drabeTorProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (drabeTorProductInfo == null) {
        break missingId;
      }

      id = R.id.product_info_title;
      TextView productInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (productInfoTitle == null) {
        break missingId;
      }

      // Last lookup in the sequence, so a missing snackBarHolder is reported only when all five
      // earlier views were found.
      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DrabeTorDesiredAmountBinding((ConstraintLayout) rootView, drabeTorCancel,
          drabeTorDerisedAmountTitle, drabeTorDesiredAmountFrameLayout, drabeTorProductInfo,
          productInfoTitle, snackBarHolder);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
