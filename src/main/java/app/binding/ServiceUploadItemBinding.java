/*
 * Binds service_upload_item, a ConstraintLayout holding one required ImageView; inflate builds the
 * tree and bind checks that single child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class ServiceUploadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView uploadImagePreview;

  private ServiceUploadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView uploadImagePreview) {
    this.rootView = rootView;
    this.uploadImagePreview = uploadImagePreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.service_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceUploadItemBinding bind(@NonNull View rootView) {
    // With only one child to resolve, a plain if takes the place of the labeled block used in the
    // other bindings, and the message still names the id.
    int id = R.id.upload_image_preview;
    // The (View) cast changes nothing, since rootView is already a View.
    ImageView uploadImagePreview = ViewBindings.findChildViewById((View) rootView, id);
    if (uploadImagePreview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when the preview was found; the root must be a ConstraintLayout for this cast.
    return new ServiceUploadItemBinding((ConstraintLayout) rootView, uploadImagePreview);
  }
}
