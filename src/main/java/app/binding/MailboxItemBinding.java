/*
 * Gives typed, final access to the views of the mailbox_item layout: icons, text views and
 * guidelines. inflate builds the layout detached and passes its root to bind. bind looks each view
 * up by id in a fixed order and either builds the binding or throws naming the first id not found.
 * The layout field is never looked up; it is the root itself, so it and getRoot return the same
 * ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class MailboxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Filled from R.id.bottomMargin, not from an id matching this name; leftGuideline and
   * rightGuideline likewise come from leftMargin and rightMargin. Renaming those ids in the layout
   * therefore means changing bind, and error messages show the margin id rather than the field
   * name.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final ImageView itemIcon;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView newIcon;

  @NonNull
  public final Guideline rightGuideline;

  private MailboxItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull Guideline bottomGuideline, @NonNull Guideline leftGuideline,
      @NonNull TextView itemDate, @NonNull ImageView itemIcon, @NonNull ConstraintLayout layout,
      @NonNull TextView itemTitle, @NonNull TextView newIcon, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.bottomGuideline = bottomGuideline;
    this.leftGuideline = leftGuideline;
    this.itemDate = itemDate;
    this.itemIcon = itemIcon;
    this.layout = layout;
    this.itemTitle = itemTitle;
    this.newIcon = newIcon;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    View root = inflater.inflate(R.layout.mailbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the code below the block knows
    // which view was missing.
    int id;
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bottomMargin;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.leftMargin;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.mailbox_item_date;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.mailbox_item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // Taken from rootView directly, so this step can never take the missing-id path and sets no
      // id. It sits between lookups without changing which id is reported.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.mailbox_item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.new_icon;
      TextView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      return new MailboxItemBinding((ConstraintLayout) rootView, arrowIcon, bottomGuideline,
          leftGuideline, itemDate, itemIcon, layout, itemTitle, newIcon, rightGuideline);
    }
    // For example, if new_icon is absent after all earlier views were found, the message ends in
    // id/new_icon. Views after the first missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
