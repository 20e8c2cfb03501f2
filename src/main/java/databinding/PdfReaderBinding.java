package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.olbfoundation.views.pdfreader.PinchToZoomRecyclerView;
import de.solbenex.olbfoundation.views.toolbar.OLBFoundationToolbar;

import de.solbenex.onlinebanking.R;

/**
 * ViewBinding class for pdf_reader.xml, the content of PDFReaderActivity: the toolbar above the
 * zoomable list of PDF pages.
 */
public final class PdfReaderBinding implements ViewBinding {
  /**
   * Root of pdf_reader. bind fills it by casting, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinchToZoomRecyclerView recyclerView;

  @NonNull
  public final OLBFoundationToolbar toolbar;

  /**
   * Only bind calls this, after every child lookup has succeeded.
   */
  private PdfReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PinchToZoomRecyclerView recyclerView, @NonNull OLBFoundationToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the new root rather than the parent. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.pdf_reader, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfReaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the first view not found, and the throw below names it by resource
    // name.
    missingId: {
      id = R.id.recycler_view;
      PinchToZoomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OLBFoundationToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new PdfReaderBinding((ConstraintLayout) rootView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
