/*
 * Gives typed access to the webview holder screen layout. `inflate` expands
 * R.layout.activity_generic_webview_holder and passes the root to `bind`, which fetches seven
 * child views by ID and stores them through the private constructor. Construction happens only
 * after every lookup returns a view, so the public fields are never null. Otherwise `bind` stops
 * at the first missing ID and throws a NullPointerException carrying that ID's resource name.
 * `getRoot` exposes the ConstraintLayout root for the caller to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class GenericWebviewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final FrameLayout holderFrame;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline middleMargin;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView saveButton;

  private GenericWebviewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull ConstraintLayout headerContainer,
      @NonNull FrameLayout holderFrame, @NonNull Guideline leftMargin,
      @NonNull Guideline middleMargin, @NonNull Guideline rightMargin,
      @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.headerContainer = headerContainer;
    this.holderFrame = holderFrame;
    this.leftMargin = leftMargin;
    this.middleMargin = middleMargin;
    this.rightMargin = rightMargin;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericWebviewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root receives no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericWebviewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the parent only shapes layout params, and the
    // addView below attaches when asked, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_generic_webview_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericWebviewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and each sets id first, so when several views are absent only the
    // earliest is reported, for example cancel rather than save.
    missingId: {
      id = R.id.cancel;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.holder_frame;
      FrameLayout holderFrame = ViewBindings.findChildViewById(rootView, id);
      if (holderFrame == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      // This ID comes from the Material library's R class rather than the app's own R, so the
      // layout's guideline must carry that library ID for the lookup to succeed.
      id = com.google.android.material.R.id.middle;
      Guideline middleMargin = ViewBindings.findChildViewById(rootView, id);
      if (middleMargin == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.save;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new GenericWebviewHolderBinding((ConstraintLayout) rootView, cancelButton,
          headerContainer, holderFrame, leftMargin, middleMargin, rightMargin, saveButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing save
    // view yields a message ending in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
