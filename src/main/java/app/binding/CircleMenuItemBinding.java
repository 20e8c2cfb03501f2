/*
 * Holds typed references to the views of the circle_menu_item layout: inflate builds the view tree
 * from that layout and hands its root to bind, which finds six required children by id and passes
 * them, with the root, to the private constructor. The object keeps no state beyond these final
 * references, so callers work on the views through its fields and use getRoot to place the tree.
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

public final class CircleMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iconBg;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView itemIconBadge;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final ConstraintLayout itemTextLayout;

  @NonNull
  public final TextView itemTitle;

  private CircleMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iconBg, @NonNull ImageView itemIcon,
      @NonNull ImageView itemIconBadge, @NonNull TextView itemSubtitle,
      @NonNull ConstraintLayout itemTextLayout, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.iconBg = iconBg;
    this.itemIcon = itemIcon;
    this.itemIconBadge = itemIconBadge;
    this.itemSubtitle = itemSubtitle;
    this.itemTextLayout = itemTextLayout;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast; the field is final and never swapped.
    return rootView;
  }

  @NonNull
  public static CircleMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent but still
    // return the layout's own root rather than the parent, so bind always receives the
    // ConstraintLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.circle_menu_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleMenuItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // A break out of this labeled block skips the return and lands at the throw, with id still
    // holding the id that failed to resolve.
    missingId: {
      id = R.id.icon_bg;
      ConstraintLayout iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_icon_badge;
      ImageView itemIconBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemIconBadge == null) {
        break missingId;
      }

      id = R.id.item_subTitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.item_text_layout;
      ConstraintLayout itemTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTextLayout == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new CircleMenuItemBinding((ConstraintLayout) rootView, iconBg, itemIcon, itemIconBadge,
          itemSubtitle, itemTextLayout, itemTitle);
    }
    // For example, if item_icon is absent, id equals R.id.item_icon here and the message carries
    // that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
