/*
 * Wraps the dialog_tutorial_bottom_left layout: a ConstraintLayout root holding an arrow image and
 * two text views. inflate inflates detached, adds the root to the parent only if asked, and passes
 * it to bind. bind resolves the three children in the fixed order arrow, highlight, text, and
 * either builds the holder or throws for the first id that is missing.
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

public final class DialogTutorialBottomLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView highlight;

  @NonNull
  public final TextView text;

  private DialogTutorialBottomLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView highlight, @NonNull TextView text) {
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
  public static DialogTutorialBottomLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so the returned view is the layout root itself. A true flag with
    // a null parent therefore throws at addView rather than inside the inflater.
    View root = inflater.inflate(R.layout.dialog_tutorial_bottom_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorialBottomLeftBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.highlight;
      TextView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogTutorialBottomLeftBinding((ConstraintLayout) rootView, arrow, highlight,
          text);
    }
    // Only reached through a break, so id still holds the lookup that failed. For example, if
    // highlight and text are both missing, the search stops at highlight and the message names
    // that id, in the form package:id/highlight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
