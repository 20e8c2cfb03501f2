/*
 * Binds the fragment_tfa_holder layout, whose root is a ScrollView holding a FrameLayout named
 * childFrame and two TextViews. bind resolves the three children by id and throws a
 * NullPointerException naming the first one missing; otherwise it casts the root to ScrollView and
 * builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class FragmentTfaHolderBinding implements ViewBinding {
  /**
   * The root here is a ScrollView, which getRoot returns through a covariant override of
   * ViewBinding.getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout childFrame;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final TextView title;

  private FragmentTfaHolderBinding(@NonNull ScrollView rootView, @NonNull FrameLayout childFrame,
      @NonNull TextView stepNumber, @NonNull TextView title) {
    this.rootView = rootView;
    this.childFrame = childFrame;
    this.stepNumber = stepNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTfaHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_tfa_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTfaHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, so if child_frame is missing the exception names it and
      // step_number and title are not searched.
      id = R.id.child_frame;
      FrameLayout childFrame = ViewBindings.findChildViewById(rootView, id);
      if (childFrame == null) {
        break missingId;
      }

      id = R.id.step_number;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The view passed to bind must be a ScrollView; any other root class throws
      // ClassCastException at this cast.
      return new FragmentTfaHolderBinding((ScrollView) rootView, childFrame, stepNumber, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
