/*
 * Binds one settings row laid out from settings_toggle_item: a title, a subtitle, a SwitchCompat,
 * a separator view and two guidelines under a ConstraintLayout root. inflate inflates against the
 * given parent, if any, for layout params, attaches only when asked, and hands the root to bind.
 * bind resolves the six children by ID and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class SettingsToggleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitle;

  /**
   * Typed as SwitchCompat, so the view with ID switch_setting must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchSetting;

  @NonNull
  public final TextView title;

  private SettingsToggleItemBinding(@NonNull ConstraintLayout root, @NonNull Guideline leftMargin,
      @NonNull Guideline rightMargin, @NonNull View separator, @NonNull TextView subtitle,
      @NonNull SwitchCompat switchSetting, @NonNull TextView title) {
    this.root = root;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.separator = separator;
    this.subtitle = subtitle;
    this.switchSetting = switchSetting;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row that parent's layout params without
    // adding it; true also calls addView on the parent.
    View root = inflater.inflate(R.layout.settings_toggle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsToggleItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    missingId: {
      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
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

      // The ID is subTitle with a capital T while the field is subtitle; the R.id constant keeps
      // the layout's spelling.
      id = R.id.subTitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.switch_setting;
      SwitchCompat switchSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views; the root cast is the last step that can
      // fail.
      return new SettingsToggleItemBinding((ConstraintLayout) rootView, leftMargin, rightMargin,
          separator, subtitle, switchSetting, title);
    }
    // id still holds the constant of the failed lookup; for example, with the separator view
    // absent, the message ends in id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
