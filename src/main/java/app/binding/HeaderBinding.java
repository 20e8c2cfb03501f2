/*
 * Wraps the header layout's views. bind takes an existing root and checks, in turn, its back
 * button, cancel and save texts, title and three guidelines. It throws on the first id it cannot
 * find. container is the root itself, cast rather than looked up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

/**
 * Binding for the header layout. It has no inflate method, so it is only ever built from an
 * existing view, as BradeLorActivityBinding does for its included header.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline middle;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView cancel, @NonNull ConstraintLayout container, @NonNull Guideline leftMargin,
      @NonNull Guideline middle, @NonNull Guideline rightMargin, @NonNull TextView save,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancel = cancel;
    this.container = container;
    this.leftMargin = leftMargin;
    this.middle = middle;
    this.rightMargin = rightMargin;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The ids are searched only beneath the given view. So when a parent layout passes its included
   * header, equal ids elsewhere in the parent are not matched.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.back_button;
      // An ImageButton is expected here. A view of a different class under this id throws
      // ClassCastException rather than reaching the missing-view path.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root serves as container and needs no null check, since the caller supplied it as a
      // non-null argument.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      // This id constant comes from the Material components library's R class, not the app's, so
      // the guideline in the layout must carry that library id.
      id = com.google.android.material.R.id.middle;
      Guideline middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast twice, for the root and for container, and both yield the same
      // ConstraintLayout.
      return new HeaderBinding((ConstraintLayout) rootView, backButton, cancel, container,
          leftMargin, middle, rightMargin, save, title);
    }
    // If title were the only absent view, every earlier check would pass, and its resource name
    // would end the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
