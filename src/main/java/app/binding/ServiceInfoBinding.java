/*
 * Gives typed access to the fragment_service_info layout: a make-contact button layout with its
 * image and text, two margin guidelines, and the root container. inflate builds the tree and
 * passes it to bind. bind looks up five children, in order of id name, and returns a holder with
 * final fields, or throws naming the first absent id. The container field is the root itself, so
 * no lookup can fail for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class ServiceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout makeContactButtonLayout;

  @NonNull
  public final ImageView makeContactImageView;

  @NonNull
  public final TextView makeContactTextView;

  @NonNull
  public final Guideline serviceInfoLeftMargin;

  @NonNull
  public final Guideline serviceInfoRightMargin;

  @NonNull
  public final ConstraintLayout container;

  private ServiceInfoBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout makeContactButtonLayout, @NonNull ImageView makeContactImageView,
      @NonNull TextView makeContactTextView, @NonNull Guideline serviceInfoLeftMargin,
      @NonNull Guideline serviceInfoRightMargin, @NonNull ConstraintLayout container) {
    this.root = root;
    this.makeContactButtonLayout = makeContactButtonLayout;
    this.makeContactImageView = makeContactImageView;
    this.makeContactTextView = makeContactTextView;
    this.serviceInfoLeftMargin = serviceInfoLeftMargin;
    this.serviceInfoRightMargin = serviceInfoRightMargin;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ServiceInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.make_contact_button_layout;
      // The button layout and the image and text after it are each found directly from the root.
      // Each one is therefore required on its own, whatever its nesting in the layout.
      ConstraintLayout makeContactButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (makeContactButtonLayout == null) {
        break missingId;
      }

      id = R.id.make_contact_image_view;
      ImageView makeContactImageView = ViewBindings.findChildViewById(rootView, id);
      if (makeContactImageView == null) {
        break missingId;
      }

      id = R.id.make_contact_text_view;
      TextView makeContactTextView = ViewBindings.findChildViewById(rootView, id);
      if (makeContactTextView == null) {
        break missingId;
      }

      id = R.id.service_info_left_margin;
      Guideline serviceInfoLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfoLeftMargin == null) {
        break missingId;
      }

      id = R.id.service_info_right_margin;
      Guideline serviceInfoRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfoRightMargin == null) {
        break missingId;
      }

      // The root view is cast again here, so getRoot() and container return the same object, and a
      // change made through either affects one view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ServiceInfoBinding((ConstraintLayout) rootView, makeContactButtonLayout,
          makeContactImageView, makeContactTextView, serviceInfoLeftMargin,
          serviceInfoRightMargin, container);
    }
    // Example: if service_info_right_margin is absent, the four lookups before it succeed and the
    // message names service_info_right_margin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and then attached by hand, so attachToParent true needs a
    // non-null parent. This class has no one-argument inflate.
    View root = inflater.inflate(R.layout.fragment_service_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
