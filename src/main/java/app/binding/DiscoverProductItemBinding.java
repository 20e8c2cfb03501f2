/*
 * Binds the discover_product_item card layout to one image and two text views: inflate creates the
 * tree under a CardView root, and bind resolves the three children by id, failing with the name of
 * the first one missing. Callers fill the item through these fields and add getRoot to their
 * container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class DiscoverProductItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found under the id discover_item_imageview, which differs from the field name.
   */
  @NonNull
  public final ImageView discoverItemImage;

  @NonNull
  public final TextView discoverItemSubtitle;

  @NonNull
  public final TextView discoverItemTitle;

  private DiscoverProductItemBinding(@NonNull CardView rootView,
      @NonNull ImageView discoverItemImage, @NonNull TextView discoverItemSubtitle,
      @NonNull TextView discoverItemTitle) {
    this.rootView = rootView;
    this.discoverItemImage = discoverItemImage;
    this.discoverItemSubtitle = discoverItemSubtitle;
    this.discoverItemTitle = discoverItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the branch below, so the
    // CardView root is what bind receives.
    View root = inflater.inflate(R.layout.discover_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverProductItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // At most three ids are checked; if the subtitle is missing, the title is never searched.
    missingId: {
      id = R.id.discover_item_imageview;
      ImageView discoverItemImage = ViewBindings.findChildViewById(rootView, id);
      if (discoverItemImage == null) {
        break missingId;
      }

      id = R.id.discover_item_subtitle;
      TextView discoverItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverItemSubtitle == null) {
        break missingId;
      }

      id = R.id.discover_item_title;
      TextView discoverItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverItemTitle == null) {
        break missingId;
      }

      // Requires a CardView root; any other root class fails this cast.
      return new DiscoverProductItemBinding((CardView) rootView, discoverItemImage,
          discoverItemSubtitle, discoverItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
