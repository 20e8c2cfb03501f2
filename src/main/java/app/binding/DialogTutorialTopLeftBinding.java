/*
 * Binds the dialog_tutorial_top_left layout. inflate creates the tree without attaching it,
 * optionally adds it to the parent, then calls bind. bind resolves the arrow, highlight and text
 * views and wraps them together with the ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class DialogTutorialTopLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView highlight;

  @NonNull
  public final TextView text;

  private DialogTutorialTopLeftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView highlight, @NonNull TextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.highlight = highlight;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTutorialTopLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, while the parent still supplies
    // layout parameters for it.
    View root = inflater.inflate(R.layout.dialog_tutorial_top_left, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a real container here, since the call is made on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorialTopLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.arrow;
      // findChildViewById searches only below the root, so the root's own id never matches. Each
      // view is null-checked before the next lookup, so with several missing views the one
      // reported follows the order arrow, highlight, text.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.highlight;
      ImageView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new DialogTutorialTopLeftBinding((ConstraintLayout) rootView, arrow, highlight, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
