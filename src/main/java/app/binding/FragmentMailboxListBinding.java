/*
 * Binds the fragment_mailbox_list layout: a RecyclerView, the image and two texts named as its
 * empty state, and two guidelines. Only the three-argument inflate exists, so callers always
 * choose a parent and whether to attach. bind resolves each child by id in field order and builds
 * the binding only when all six are found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class FragmentMailboxListBinding implements ViewBinding {
  /**
   * Holds the view given to bind after the cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final RecyclerView mailboxList;

  @NonNull
  public final Guideline rightMargin;

  private FragmentMailboxListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyImage, @NonNull TextView emptySubtitle, @NonNull TextView emptyTitle,
      @NonNull Guideline leftMargin, @NonNull RecyclerView mailboxList,
      @NonNull Guideline rightMargin) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
    this.leftMargin = leftMargin;
    this.mailboxList = mailboxList;
    this.rightMargin = rightMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailboxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the method gets the layout root back; a non-null
    // parent still lends its layout params.
    View root = inflater.inflate(R.layout.fragment_mailbox_list, parent, false);
    // Attaching with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailboxListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the view that failed. For example, with empty_image and
    // empty_subtitle present but empty_title absent, the exception names empty_title and the three
    // later ids are never looked up.
    missingId: {
      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_subtitle;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.mailbox_list;
      RecyclerView mailboxList = ViewBindings.findChildViewById(rootView, id);
      if (mailboxList == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast.
      return new FragmentMailboxListBinding((ConstraintLayout) rootView, emptyImage, emptySubtitle,
          emptyTitle, leftMargin, mailboxList, rightMargin);
    }
    // Converts the failing numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
