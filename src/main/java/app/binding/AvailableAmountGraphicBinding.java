/*
 * Holds typed references to the children of the available_amount_graphic layout: two text views, a
 * Guideline and a HalfCircleProgressBar under a ConstraintLayout root. inflate builds the view
 * tree and hands its root to bind. bind finds every child by id and then either builds the holder
 * through the private constructor or throws for the first id it could not find. All fields are
 * final and set once, so a binding stays tied to the one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.HalfCircleProgressBar;

import de.solbenex.onlinebanking.R;

public final class AvailableAmountGraphicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView graphicMax;

  @NonNull
  public final TextView graphicMin;

  @NonNull
  public final Guideline middle;

  @NonNull
  public final HalfCircleProgressBar progressBar;

  private AvailableAmountGraphicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView graphicMax, @NonNull TextView graphicMin, @NonNull Guideline middle,
      @NonNull HalfCircleProgressBar progressBar) {
    this.rootView = rootView;
    this.graphicMax = graphicMax;
    this.graphicMin = graphicMin;
    this.middle = middle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableAmountGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout's own root, which is
    // what bind needs. Attaching is then done by hand, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.available_amount_graphic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableAmountGraphicBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.graphic_max;
      TextView graphicMax = ViewBindings.findChildViewById(rootView, id);
      if (graphicMax == null) {
        break missingId;
      }

      id = R.id.graphic_min;
      TextView graphicMin = ViewBindings.findChildViewById(rootView, id);
      if (graphicMin == null) {
        break missingId;
      }

      // This id comes from the Material library's R class, not the app's, so the guideline is
      // matched by that library's middle id.
      id = com.google.android.material.R.id.middle;
      Guideline middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      HalfCircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new AvailableAmountGraphicBinding((ConstraintLayout) rootView, graphicMax, graphicMin,
          middle, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
