/*
 * Gives typed access to the activity_mailbox layout: a FrameLayout and the snackBarHolder
 * CoordinatorLayout under a ConstraintLayout root. inflate builds the tree and passes it to bind.
 * bind checks both children and returns a holder with final fields, or throws naming the first
 * absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class MailboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout mailboxFrameLayout;

  @NonNull
  public final CoordinatorLayout snackBarHolder;

  private MailboxBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout mailboxFrameLayout, @NonNull CoordinatorLayout snackBarHolder) {
    this.root = root;
    this.mailboxFrameLayout = mailboxFrameLayout;
    this.snackBarHolder = snackBarHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MailboxBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.mailbox_frame_layout;
      FrameLayout mailboxFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailboxFrameLayout == null) {
        break missingId;
      }

      id = R.id.snackBarHolder;
      // This is the one camel-case id in this layout. The resource id must match it exactly,
      // unlike the snake-case mailbox_frame_layout above.
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      // Both children must exist before the root is cast, so a root of another type fails only
      // after they were found.
      return new MailboxBinding((ConstraintLayout) rootView, mailboxFrameLayout, snackBarHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MailboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
