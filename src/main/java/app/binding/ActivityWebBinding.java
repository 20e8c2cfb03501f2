/*
 * Wraps the views of the activity_web layout in typed fields, so callers reach them without
 * repeated lookups. Instances come only from bind, either on an already inflated view or through
 * inflate, which builds the layout first and then hands its root to bind. bind resolves ten
 * required child views in a fixed order and stops at the first one it can't find, naming it in a
 * NullPointerException. The root must be a ConstraintLayout, because bind casts it without a
 * check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import de.solbenex.onlinebanking.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ImageView webViewBack;

  @NonNull
  public final Guideline webViewBodyLeftMargin;

  @NonNull
  public final Guideline webViewBodyRightMargin;

  @NonNull
  public final TextView webViewTitle;

  @NonNull
  public final ConstraintLayout webViewToolbar;

  @NonNull
  public final Guideline webViewToolbarEnd;

  @NonNull
  public final Guideline webViewToolbarLeftMargin;

  @NonNull
  public final Guideline webViewToolbarRightMargin;

  @NonNull
  public final WebView webViewWeb;

  /**
   * Private, so an instance exists only after bind has found every view. The argument order
   * differs from the field order, with container last.
   */
  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull PDFView pdfView,
      @NonNull ImageView webViewBack, @NonNull Guideline webViewBodyLeftMargin,
      @NonNull Guideline webViewBodyRightMargin, @NonNull TextView webViewTitle,
      @NonNull ConstraintLayout webViewToolbar, @NonNull Guideline webViewToolbarEnd,
      @NonNull Guideline webViewToolbarLeftMargin, @NonNull Guideline webViewToolbarRightMargin,
      @NonNull WebView webViewWeb, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.webViewBack = webViewBack;
    this.webViewBodyLeftMargin = webViewBodyLeftMargin;
    this.webViewBodyRightMargin = webViewBodyRightMargin;
    this.webViewTitle = webViewTitle;
    this.webViewToolbar = webViewToolbar;
    this.webViewToolbarEnd = webViewToolbarEnd;
    this.webViewToolbarLeftMargin = webViewToolbarLeftMargin;
    this.webViewToolbarRightMargin = webViewToolbarRightMargin;
    this.webViewWeb = webViewWeb;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself. A non-null parent only
    // supplies layout parameters for the root, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Each step records the ID being looked up, so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path after it,
    // with id still holding the ID that failed.
    missingId: {
      id = R.id.pdf_view;
      // findChildViewById searches the views below rootView. A null result means the layout has no
      // view with that ID, and that counts as an error because every field is declared non-null.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.web_view_back;
      ImageView webViewBack = ViewBindings.findChildViewById(rootView, id);
      if (webViewBack == null) {
        break missingId;
      }

      id = R.id.web_view_body_left_margin;
      Guideline webViewBodyLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (webViewBodyLeftMargin == null) {
        break missingId;
      }

      id = R.id.web_view_body_right_margin;
      Guideline webViewBodyRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (webViewBodyRightMargin == null) {
        break missingId;
      }

      id = R.id.web_view_title;
      TextView webViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webViewTitle == null) {
        break missingId;
      }

      id = R.id.web_view_toolbar;
      ConstraintLayout webViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolbar == null) {
        break missingId;
      }

      id = R.id.web_view_toolbar_end;
      Guideline webViewToolbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolbarEnd == null) {
        break missingId;
      }

      id = R.id.web_view_toolbar_left_margin;
      Guideline webViewToolbarLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolbarLeftMargin == null) {
        break missingId;
      }

      id = R.id.web_view_toolbar_right_margin;
      Guideline webViewToolbarRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolbarRightMargin == null) {
        break missingId;
      }

      id = R.id.web_view_web;
      WebView webViewWeb = ViewBindings.findChildViewById(rootView, id);
      if (webViewWeb == null) {
        break missingId;
      }

      // There is no lookup here: container is the root itself, so a root that isn't a
      // ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ActivityWebBinding((ConstraintLayout) rootView, pdfView, webViewBack,
          webViewBodyLeftMargin, webViewBodyRightMargin, webViewTitle, webViewToolbar,
          webViewToolbarEnd, webViewToolbarLeftMargin, webViewToolbarRightMargin, webViewWeb,
          container);
    }
    // Reached only through a break, so id is the first missing ID in lookup order. For example, if
    // both web_view_title and web_view_web were absent, only web_view_title is named.
    // getResourceName gives the "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
