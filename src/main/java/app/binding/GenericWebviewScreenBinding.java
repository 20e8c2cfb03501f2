package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.Fragments.generic.CustomWebview;

import de.solbenex.onlinebanking.R;

/**
 * Binding for a screen with a single required CustomWebview. Only the three-argument inflate
 * exists.
 */
public final class GenericWebviewScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomWebview startWebview;

  private GenericWebviewScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomWebview startWebview) {
    this.rootView = rootView;
    this.startWebview = startWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericWebviewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not parent, is bound.
    View root = inflater.inflate(R.layout.generic_webview_screen, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericWebviewScreenBinding bind(@NonNull View rootView) {
    // Each step records the ID being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.start_webview;
      // A view under this ID that is not a CustomWebview throws ClassCastException on assignment.
      CustomWebview startWebview = ViewBindings.findChildViewById(rootView, id);
      if (startWebview == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new GenericWebviewScreenBinding((ConstraintLayout) rootView, startWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
