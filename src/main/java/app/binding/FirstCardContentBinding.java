/*
 * Wraps an inflated card-content layout and exposes its root ConstraintLayout and one required
 * FrameLayout child. inflate builds the view tree and then delegates to bind, which finds the
 * frame by id or throws, so the field is set only after a successful lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class FirstCardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout firstCardContentFrameLayout;

  private FirstCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout firstCardContentFrameLayout) {
    this.rootView = rootView;
    this.firstCardContentFrameLayout = firstCardContentFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attach false lets the parent supply layout params for the root
    // while attachment waits; the addView below attaches only on request, and a null parent with
    // attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_first_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstCardContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_card_content_frame_layout;
      FrameLayout firstCardContentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstCardContentFrameLayout == null) {
        break missingId;
      }

      return new FirstCardContentBinding((ConstraintLayout) rootView,
          firstCardContentFrameLayout);
    }
    // This line is reached only through the break, so id still holds
    // first_card_content_frame_layout, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
