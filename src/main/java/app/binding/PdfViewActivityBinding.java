/*
 * Binds a screen that shows a PDF below a toolbar with a back image and a title, using guidelines
 * for the toolbar margins and end. inflate builds the tree and hands it to bind. bind resolves
 * seven children by id, takes the root itself as rootLayout, and passes everything to the private
 * constructor, throwing with the resource name of the first child it cannot find. The binding is
 * read-only after that, and getRoot and rootLayout return the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import de.solbenex.onlinebanking.R;

public final class PdfViewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * This is always the same object as rootView, since bind fills it from the root rather than from
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The field is typed as PDFView, so a layout declaring pdf_view with an unrelated view class
   * fails the assignment in bind with ClassCastException instead of reaching the missing-id
   * branch.
   */
  @NonNull
  public final PDFView pdfView;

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

  private PdfViewActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout rootLayout, @NonNull PDFView pdfView, @NonNull TextView titleTv,
      @NonNull Guideline toolbarEnd, @NonNull Guideline toolbarLeftMargin,
      @NonNull Guideline toolbarRightMargin, @NonNull ConstraintLayout viewToolbar) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.rootLayout = rootLayout;
    this.pdfView = pdfView;
    this.titleTv = titleTv;
    this.toolbarEnd = toolbarEnd;
    this.toolbarLeftMargin = toolbarLeftMargin;
    this.toolbarRightMargin = toolbarRightMargin;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment false lets the inflater size the root for that parent;
    // attaching, when asked, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pdf_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // There is no lookup or null check here: the root is cast directly, so this step can only
      // fail with ClassCastException, never through the missing-id branch.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so if pdf_view is absent the message names pdf_view
      // and not back_iv.
      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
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

      // rootView and rootLayout are passed as the same view, and both casts require a
      // ConstraintLayout.
      return new PdfViewActivityBinding((ConstraintLayout) rootView, backIv, rootLayout, pdfView,
          titleTv, toolbarEnd, toolbarLeftMargin, toolbarRightMargin, viewToolbar);
    }
    // This runs only after a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
