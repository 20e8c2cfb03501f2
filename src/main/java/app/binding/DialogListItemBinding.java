/*
 * Wraps an inflated list-item layout and exposes its root ConstraintLayout and one required
 * TextView child as typed fields. Callers get an instance from inflate, which inflates the layout
 * and hands the root to bind, or they call bind directly on a view that is already inflated. bind
 * checks that the child exists before the private constructor runs, so neither field is null once
 * an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class DialogListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mastercardQuestionItem;

  private DialogListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mastercardQuestionItem) {
    this.rootView = rootView;
    this.mastercardQuestionItem = mastercardQuestionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container, so
    // the caller supplies layout params when it later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mastercard_question_item;
      TextView mastercardQuestionItem = ViewBindings.findChildViewById(rootView, id);
      // The first missing child leaves the labeled block early, and the code after the block turns
      // the id that failed into an exception.
      if (mastercardQuestionItem == null) {
        break missingId;
      }

      return new DialogListItemBinding((ConstraintLayout) rootView, mastercardQuestionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
