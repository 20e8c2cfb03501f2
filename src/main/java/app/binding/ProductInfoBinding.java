/*
 * Holds typed references to the product_info layout's eleven children under a ConstraintLayout
 * root. The children are text views, two image views, a LinearLayout, two guidelines and a plain
 * View named puller. Only bind is offered, so a caller must inflate the layout or obtain its root
 * some other way and pass that root in. bind resolves each child in declaration order and then
 * builds the holder through the private constructor, or throws naming the first id it could not
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class ProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView headline;

  /**
   * infoLayout is cast to LinearLayout, so a layout that places a different ViewGroup under
   * info_layout fails in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final ImageView productInfoImage;

  @NonNull
  public final TextView productInfoTitle;

  /**
   * Declared as plain View, so any view type under puller satisfies bind. A caller that needs a
   * specific subtype has to cast the field itself.
   */
  @NonNull
  public final View puller;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final ImageView teaserImage;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textFooter;

  private ProductInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionButton,
      @NonNull TextView headline, @NonNull LinearLayout infoLayout, @NonNull Guideline leftMargin,
      @NonNull ImageView productInfoImage, @NonNull TextView productInfoTitle,
      @NonNull View puller, @NonNull Guideline rightMargin, @NonNull ImageView teaserImage,
      @NonNull TextView textBody, @NonNull TextView textFooter) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headline = headline;
    this.infoLayout = infoLayout;
    this.leftMargin = leftMargin;
    this.productInfoImage = productInfoImage;
    this.productInfoTitle = productInfoTitle;
    this.puller = puller;
    this.rightMargin = rightMargin;
    this.teaserImage = teaserImage;
    this.textBody = textBody;
    this.textFooter = textFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory here: the argument must already be the inflated root of this layout, and it
   * must be a ConstraintLayout for the final cast to pass.
   */
  @NonNull
  public static ProductInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.product_info_image;
      ImageView productInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (productInfoImage == null) {
        break missingId;
      }

      id = R.id.product_info_title;
      TextView productInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (productInfoTitle == null) {
        break missingId;
      }

      // puller is looked up as View, so this step can fail only by the id being absent, never by a
      // type mismatch.
      id = R.id.puller;
      View puller = ViewBindings.findChildViewById(rootView, id);
      if (puller == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.teaser_image;
      ImageView teaserImage = ViewBindings.findChildViewById(rootView, id);
      if (teaserImage == null) {
        break missingId;
      }

      id = R.id.text_body;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.text_footer;
      TextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      // All eleven children are non-null here, because each failed lookup breaks out of the block
      // first.
      return new ProductInfoBinding((ConstraintLayout) rootView, actionButton, headline, infoLayout,
          leftMargin, productInfoImage, productInfoTitle, puller, rightMargin, teaserImage,
          textBody, textFooter);
    }
    // For example, a root missing text_body and text_footer passes nine lookups, breaks at
    // text_body, the tenth, and the message names text_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
