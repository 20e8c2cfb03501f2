/*
 * Holds typed references to the views of the settings_redirect_item layout. That layout is a
 * ConstraintLayout row with an arrow image, a title, a separator, a constraint Group and two
 * guidelines. The inflate method loads the layout and hands its root to bind, which must find all
 * six IDs before it builds the instance.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class SettingsRedirectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Guideline leftMargin;

  /**
   * Looked up like the visible children, so a layout without the redirect_group entry fails bind
   * even though a Group draws nothing itself.
   */
  @NonNull
  public final Group redirectGroup;

  @NonNull
  public final Guideline rightMargin;

  /**
   * Typed as a plain View, so any view class can carry the separator ID without the lookup failing
   * on its type.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  private SettingsRedirectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull Guideline leftMargin, @NonNull Group redirectGroup,
      @NonNull Guideline rightMargin, @NonNull View separator, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.leftMargin = leftMargin;
    this.redirectGroup = redirectGroup;
    this.rightMargin = rightMargin;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and attaches manually; passing true for attachToParent with a
   * null parent throws at addView.
   */
  @NonNull
  public static SettingsRedirectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_redirect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first of the six lookups to return null ends the block with id left at that entry. For
   * example, a missing title leaves id equal to R.id.title after the other five succeeded.
   */
  @NonNull
  public static SettingsRedirectItemBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.redirect_group;
      Group redirectGroup = ViewBindings.findChildViewById(rootView, id);
      if (redirectGroup == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SettingsRedirectItemBinding((ConstraintLayout) rootView, arrow, leftMargin,
          redirectGroup, rightMargin, separator, title);
    }
    // The resource name of the failed ID goes into the NullPointerException message, which is the
    // only thing telling which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
