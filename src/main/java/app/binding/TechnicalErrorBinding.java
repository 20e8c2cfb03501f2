/*
 * Binds the views of the activity_technical_error layout to typed fields: two images, a title and
 * subtitle, two TextView buttons and two guidelines. Both inflate overloads end in bind. bind
 * looks up eight required views in order and throws a NullPointerException naming the first one
 * missing.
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
import de.solbenex.onlinebanking.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The class name differs from the layout it inflates, which is activity_technical_error.
 */
public final class TechnicalErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private: only bind calls this, after all eight lookups have returned views.
   */
  private TechnicalErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull Guideline leftMargin, @NonNull ImageView logo, @NonNull TextView primaryButton,
      @NonNull Guideline rightMargin, @NonNull TextView secondaryButton,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftMargin = leftMargin;
    this.logo = logo;
    this.primaryButton = primaryButton;
    this.rightMargin = rightMargin;
    this.secondaryButton = secondaryButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechnicalErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechnicalErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent only supplies layout
    // parameters. If attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_technical_error,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechnicalErrorBinding bind(@NonNull View rootView) {
    // Each step records the ID being looked up, so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw below, with id
    // still holding the ID that wasn't found.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Uses the camelCase ID leftMargin, not left_margin as in the mailbox layout, so the two
      // layouts can't share these lookups. rightMargin follows the same pattern.
      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.primary_button;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that isn't a ConstraintLayout throws
      // ClassCastException here.
      return new TechnicalErrorBinding((ConstraintLayout) rootView, icon, leftMargin, logo,
          primaryButton, rightMargin, secondaryButton, subtitle, title);
    }
    // id holds the first ID that was missing in lookup order; getResourceName gives its
    // "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
