/*
 * Binds the start fragment's layout, whose root is a CoordinatorLayout, to typed fields: three
 * nested child bindings and a CollapsibleToolbar. bind finds each included child by ID and passes
 * that view to the child binding's own bind. A top-level ID that is absent is reported here;
 * anything that child bind raises for the included view's contents passes up through this method.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.CollapsibleToolbar;

import de.solbenex.onlinebanking.R;

public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomSheetPullerBinding2 card1;

  @NonNull
  public final BottomSheetPullerBinding card2;

  @NonNull
  public final AvailableAmountBinding info;

  @NonNull
  public final CollapsibleToolbar toolbar;

  private FragmentStartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetPullerBinding2 card1, @NonNull BottomSheetPullerBinding card2,
      @NonNull AvailableAmountBinding info, @NonNull CollapsibleToolbar toolbar) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.info = info;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card1;
      View card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }
      // Each nested bind runs as soon as its view is found, so a failure inside card1's contents
      // is raised before card2, info or the toolbar are looked up.
      BottomSheetPullerBinding2 binding_card1 = BottomSheetPullerBinding2.bind(card1);

      id = R.id.card2;
      View card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }
      BottomSheetPullerBinding binding_card2 = BottomSheetPullerBinding.bind(card2);

      id = R.id.info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      AvailableAmountBinding binding_info = AvailableAmountBinding.bind(info);

      id = R.id.toolbar;
      CollapsibleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new FragmentStartBinding((CoordinatorLayout) rootView, binding_card1, binding_card2,
          binding_info, toolbar);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null;
    // getResourceName turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
