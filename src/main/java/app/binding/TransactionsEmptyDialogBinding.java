/*
 * Wraps an inflated empty-transactions dialog layout and exposes its root ConstraintLayout and one
 * required FrameLayout. inflate builds the view tree and hands it to bind, which constructs the
 * object only after it finds the frame, so the field is never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class TransactionsEmptyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundFrame;

  private TransactionsEmptyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundFrame) {
    this.rootView = rootView;
    this.backgroundFrame = backgroundFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsEmptyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; a null parent with attachToParent
    // true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.transactions_empty_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsEmptyDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_frame;
      FrameLayout backgroundFrame = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFrame == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type throws a
      // ClassCastException.
      return new TransactionsEmptyDialogBinding((ConstraintLayout) rootView, backgroundFrame);
    }
    // Reached only through the break, so id holds R.id.background_frame, whose resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
