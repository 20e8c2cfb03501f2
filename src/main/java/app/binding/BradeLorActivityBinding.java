/*
 * Connects the change_card_pin_activity layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up the frame layout, the included header and the snack bar
 * holder, and wraps the header in a HeaderBinding. The instance only holds final references, so it
 * stays valid as long as those views are in use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class BradeLorActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final CoordinatorLayout snackBarHolder;

  private BradeLorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull HeaderBinding header,
      @NonNull CoordinatorLayout snackBarHolder) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.header = header;
    this.snackBarHolder = snackBarHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BradeLorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout parameters for the root view, so whoever
    // attaches it later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BradeLorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // done by hand below, so the returned view is the inflated root itself, never the parent.
    View root = inflater.inflate(R.layout.change_card_pin_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BradeLorActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's own children are searched only inside the included view. HeaderBinding.bind
      // throws its own missing-view exception before the snack bar holder is checked.
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new BradeLorActivityBinding((ConstraintLayout) rootView, frameLayout,
          headerBinding, snackBarHolder);
    }
    // The numeric id is turned into its full resource name, so a layout missing snackBarHolder,
    // for example, reports that name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
