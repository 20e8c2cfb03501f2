/*
 * Maps the cash_click_image layout onto typed fields, so callers can reach the three bubbles, the
 * background image and the guidelines that position them. inflate builds the tree and passes the
 * root to bind. bind checks each child id in a fixed order and stops at the first one absent. The
 * container field and getRoot() refer to the same ConstraintLayout object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.DrabeTorBubble;

import de.solbenex.onlinebanking.R;

/**
 * Holds the views of the cash_click_image layout: three DrabeTorBubble views, a background image
 * and four guidelines.
 */
public final class DrabeTorImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgBubble;

  @NonNull
  public final DrabeTorBubble bigBubble;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline centerBigMargin;

  @NonNull
  public final DrabeTorBubble mediumBubble;

  @NonNull
  public final DrabeTorBubble smallBubble;

  @NonNull
  public final Guideline startMediumMargin;

  @NonNull
  public final Guideline topBigMargin;

  @NonNull
  public final Guideline verticalMiddleMargin;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private DrabeTorImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgBubble, @NonNull DrabeTorBubble bigBubble,
      @NonNull ConstraintLayout container, @NonNull Guideline centerBigMargin,
      @NonNull DrabeTorBubble mediumBubble, @NonNull DrabeTorBubble smallBubble,
      @NonNull Guideline startMediumMargin, @NonNull Guideline topBigMargin,
      @NonNull Guideline verticalMiddleMargin) {
    this.rootView = rootView;
    this.bgBubble = bgBubble;
    this.bigBubble = bigBubble;
    this.container = container;
    this.centerBigMargin = centerBigMargin;
    this.mediumBubble = mediumBubble;
    this.smallBubble = smallBubble;
    this.startMediumMargin = startMediumMargin;
    this.topBigMargin = topBigMargin;
    this.verticalMiddleMargin = verticalMiddleMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrabeTorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation; the parent, which may be null, only informs the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.cash_click_image, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrabeTorImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bg_bubble;
      AppCompatImageView bgBubble = ViewBindings.findChildViewById(rootView, id);
      if (bgBubble == null) {
        break missingId;
      }

      id = R.id.big_bubble;
      // DrabeTorBubble is a custom view, and the generic lookup result is cast to it. A view of
      // another class under this id throws ClassCastException instead of the missing-view
      // exception.
      DrabeTorBubble bigBubble = ViewBindings.findChildViewById(rootView, id);
      if (bigBubble == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because findChildViewById searches only below
      // the root. The root is taken as the container directly.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.center_big_margin;
      // Guidelines are real child views, so they are looked up and null-checked like the visible
      // ones.
      Guideline centerBigMargin = ViewBindings.findChildViewById(rootView, id);
      if (centerBigMargin == null) {
        break missingId;
      }

      id = R.id.medium_bubble;
      DrabeTorBubble mediumBubble = ViewBindings.findChildViewById(rootView, id);
      if (mediumBubble == null) {
        break missingId;
      }

      id = R.id.small_bubble;
      DrabeTorBubble smallBubble = ViewBindings.findChildViewById(rootView, id);
      if (smallBubble == null) {
        break missingId;
      }

      id = R.id.start_medium_margin;
      Guideline startMediumMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMediumMargin == null) {
        break missingId;
      }

      id = R.id.top_big_margin;
      Guideline topBigMargin = ViewBindings.findChildViewById(rootView, id);
      if (topBigMargin == null) {
        break missingId;
      }

      id = R.id.vertical_middle_margin;
      Guideline verticalMiddleMargin = ViewBindings.findChildViewById(rootView, id);
      if (verticalMiddleMargin == null) {
        break missingId;
      }

      // Ten values go in, and the root appears twice: once as rootView and once as container.
      return new DrabeTorImageBinding((ConstraintLayout) rootView, bgBubble, bigBubble, container,
          centerBigMargin, mediumBubble, smallBubble, startMediumMargin, topBigMargin,
          verticalMiddleMargin);
    }
    // getResourceName yields the package-qualified name, so a missing small_bubble, for example,
    // is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
