/*
 * Wraps a view tree that was inflated elsewhere, giving typed access to a puller view, a
 * ConstraintLayout and a FrameLayout beneath a ConstraintLayout root. bind is the only factory: it
 * looks up the three children by ID and throws a NullPointerException naming the first absent one.
 * Otherwise it casts the root and calls the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class BottomSheetPullerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View puller;

  @NonNull
  public final ConstraintLayout pullerHeight;

  @NonNull
  public final FrameLayout secondCardFrameLayout;

  private BottomSheetPullerBinding(@NonNull ConstraintLayout root, @NonNull View puller,
      @NonNull ConstraintLayout pullerHeight, @NonNull FrameLayout secondCardFrameLayout) {
    this.root = root;
    this.puller = puller;
    this.pullerHeight = pullerHeight;
    this.secondCardFrameLayout = secondCardFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomSheetPullerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // id is set before each lookup, so when the block is left early it still holds the failing
    // view's ID for the message below.
    missingId: {
      id = R.id.puller;
      View puller = ViewBindings.findChildViewById(rootView, id);
      if (puller == null) {
        break missingId;
      }

      id = R.id.puller_height;
      ConstraintLayout pullerHeight = ViewBindings.findChildViewById(rootView, id);
      if (pullerHeight == null) {
        break missingId;
      }

      id = R.id.second_card_frame_layout;
      FrameLayout secondCardFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondCardFrameLayout == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type fails with ClassCastException only after
      // all three children were found.
      return new BottomSheetPullerBinding((ConstraintLayout) rootView, puller, pullerHeight,
          secondCardFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
