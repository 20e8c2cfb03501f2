/*
 * Binds the discover_limit_increase_item layout, whose root is a CardView: inflate builds the tree
 * and passes its root to bind, which resolves six children by id and stores them in final fields
 * for callers. The children are a button, an image, two AppCompat text views, a LinearLayoutCompat
 * container and a ConstraintLayout Barrier. bind requires every one of them, so a layout that
 * drops any child fails when bind runs, not when the view is first used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class DiscoverLimitIncreaseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button;

  /**
   * A Barrier positions against the outermost edge of the views it references and draws nothing,
   * yet bind still requires it to be present.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView limitImage;

  @NonNull
  public final LinearLayoutCompat textContainer;

  @NonNull
  public final AppCompatTextView title;

  private DiscoverLimitIncreaseItemBinding(@NonNull CardView rootView, @NonNull Button button,
      @NonNull Barrier contentBarrier, @NonNull AppCompatTextView description,
      @NonNull ImageView limitImage, @NonNull LinearLayoutCompat textContainer,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.contentBarrier = contentBarrier;
    this.description = description;
    this.limitImage = limitImage;
    this.textContainer = textContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Typed as CardView rather than View, so callers can use card methods on the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static DiscoverLimitIncreaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, so bind gets the CardView
    // itself.
    View root = inflater.inflate(R.layout.discover_limit_increase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverLimitIncreaseItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Lookups run in the order of the fields; the first null breaks out with id naming that view.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content_barrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.limit_image;
      ImageView limitImage = ViewBindings.findChildViewById(rootView, id);
      if (limitImage == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayoutCompat textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast to CardView: a root of any other class throws ClassCastException here even when all
      // children were found.
      return new DiscoverLimitIncreaseItemBinding((CardView) rootView, button, contentBarrier,
          description, limitImage, textContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout mismatch, not a null argument; if only title is
    // absent, the message is the fixed prefix followed by title's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
