/*
 * Holds typed references to the three required children of an already inflated bottom-sheet layout
 * whose root is a ConstraintLayout. Callers pass that root to bind, which looks up each child by
 * id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. There is no inflate method, so inflating the layout is left to the caller.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class BottomSheetPullerBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout firstCardFrame;

  @NonNull
  public final View puller;

  @NonNull
  public final ConstraintLayout pullerHeight;

  private BottomSheetPullerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout firstCardFrame, @NonNull View puller,
      @NonNull ConstraintLayout pullerHeight) {
    this.rootView = rootView;
    this.firstCardFrame = firstCardFrame;
    this.puller = puller;
    this.pullerHeight = pullerHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the ids in the order frame, puller, height, so when several are absent the message
   * names the earliest one. The cast to ConstraintLayout happens only after all three are found.
   */
  @NonNull
  public static BottomSheetPullerBinding2 bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.first_card_frame_layout;
      FrameLayout firstCardFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstCardFrame == null) {
        break missingId;
      }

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

      return new BottomSheetPullerBinding2((ConstraintLayout) rootView, firstCardFrame, puller,
          pullerHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
