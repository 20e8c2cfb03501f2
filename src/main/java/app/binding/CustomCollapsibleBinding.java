/*
 * Wraps the custom_collapsible layout: inflate creates the tree and forwards its root to bind,
 * which resolves eight required children by id in a fixed order and hands them to the private
 * constructor. Besides plain views it holds a ConstraintLayout Group, which applies its visibility
 * to every view it references, so callers can show or hide several views at once through
 * textGroup. The root must be a ConstraintLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class CustomCollapsibleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get the base View API for this badge and no subclass methods.
   */
  @NonNull
  public final View leftBadge;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final View rightBadge;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subtitle;

  /**
   * Setting visibility on this Group changes every view it references in the layout, not just the
   * Group itself.
   */
  @NonNull
  public final Group textGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titlesLayout;

  private CustomCollapsibleBinding(@NonNull ConstraintLayout rootView, @NonNull View leftBadge,
      @NonNull ImageView leftIcon, @NonNull View rightBadge, @NonNull ImageView rightIcon,
      @NonNull TextView subtitle, @NonNull Group textGroup, @NonNull TextView title,
      @NonNull LinearLayout titlesLayout) {
    this.rootView = rootView;
    this.leftBadge = leftBadge;
    this.leftIcon = leftIcon;
    this.rightBadge = rightBadge;
    this.rightIcon = rightIcon;
    this.subtitle = subtitle;
    this.textGroup = textGroup;
    this.title = title;
    this.titlesLayout = titlesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCollapsibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent so layout params come from it, but with false so the returned view is
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.custom_collapsible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCollapsibleBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // id is set before each lookup so that, after a break, it names the child that could not be
    // found.
    missingId: {
      id = R.id.left_badge;
      View leftBadge = ViewBindings.findChildViewById(rootView, id);
      if (leftBadge == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_badge;
      View rightBadge = ViewBindings.findChildViewById(rootView, id);
      if (rightBadge == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_group;
      Group textGroup = ViewBindings.findChildViewById(rootView, id);
      if (textGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titles_layout;
      LinearLayout titlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlesLayout == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a ConstraintLayout; any other root throws
      // ClassCastException even after all eight lookups pass.
      return new CustomCollapsibleBinding((ConstraintLayout) rootView, leftBadge, leftIcon,
          rightBadge, rightIcon, subtitle, textGroup, title, titlesLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
