/*
 * Holds typed references to the views of the activity_important_information layout, so callers
 * need no per-view lookups. inflate builds the view tree from that layout, optionally adds it to a
 * parent, and hands the root to bind. bind resolves each child by ID, checks that it is present,
 * and passes them all to the private constructor. A missing child makes bind throw a
 * NullPointerException instead, so an instance exists only when every listed view was found. All
 * fields are final and set once in the constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class ActivityImportantInformationBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind fills it by casting the view it receives to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout importantInformationLayout;

  /**
   * Same object as root: bind assigns the root view cast to ConstraintLayout rather than looking
   * up an ID.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout snackBarHolder;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Guideline toolbarEnd;

  @NonNull
  public final Guideline toolbarLeftMargin;

  @NonNull
  public final Guideline toolbarRightMargin;

  @NonNull
  public final ConstraintLayout viewToolbar;

  private ActivityImportantInformationBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView backIv, @NonNull ConstraintLayout importantInformationLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout snackBarHolder,
      @NonNull TextView titleTv, @NonNull Guideline toolbarEnd,
      @NonNull Guideline toolbarLeftMargin, @NonNull Guideline toolbarRightMargin,
      @NonNull ConstraintLayout viewToolbar) {
    this.root = root;
    this.backIv = backIv;
    this.importantInformationLayout = importantInformationLayout;
    this.contentLayout = contentLayout;
    this.snackBarHolder = snackBarHolder;
    this.titleTv = titleTv;
    this.toolbarEnd = toolbarEnd;
    this.toolbarLeftMargin = toolbarLeftMargin;
    this.toolbarRightMargin = toolbarRightMargin;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityImportantInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportantInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params; addView
    // does the attaching, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_important_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportantInformationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // id is reassigned before each lookup, so breaking out of this block leaves id holding the ID
    // of the view that was not found.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.important_information_layout;
      ConstraintLayout importantInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (importantInformationLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after back_iv and
      // important_information_layout were found and before the remaining IDs are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar_end;
      Guideline toolbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEnd == null) {
        break missingId;
      }

      id = R.id.toolbar_left_margin;
      Guideline toolbarLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftMargin == null) {
        break missingId;
      }

      id = R.id.toolbar_right_margin;
      Guideline toolbarRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightMargin == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      ConstraintLayout viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ActivityImportantInformationBinding((ConstraintLayout) rootView, backIv,
          importantInformationLayout, contentLayout, snackBarHolder, titleTv, toolbarEnd,
          toolbarLeftMargin, toolbarRightMargin, viewToolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so if title_tv is absent
    // the message ends in id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
