/*
 * Binds the fragment_mailbox_message layout, which holds a PDFView from an imported PDF viewer
 * library alongside header controls, four guidelines and a CoordinatorLayout. inflate hands the
 * inflated root to bind, which resolves ten children by id and constructs the binding only when
 * every one is present. A missing child stops the search at once and is reported as a
 * NullPointerException with its resource name, so later ids are not checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import de.solbenex.onlinebanking.R;

public final class FragmentMailboxMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView archive;

  @NonNull
  public final ImageButton backButton;

  /**
   * There are two pairs of guidelines, contentLeftMargin/contentRightMargin and
   * leftMargin/rightMargin, and each is looked up under its own id.
   */
  @NonNull
  public final Guideline contentLeftMargin;

  @NonNull
  public final Guideline contentRightMargin;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final PDFView messageContent;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final ImageView share;

  @NonNull
  public final CoordinatorLayout snackBarHolder;

  private FragmentMailboxMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView archive, @NonNull ImageButton backButton,
      @NonNull Guideline contentLeftMargin, @NonNull Guideline contentRightMargin,
      @NonNull ConstraintLayout headerContainer, @NonNull Guideline leftMargin,
      @NonNull PDFView messageContent, @NonNull Guideline rightMargin, @NonNull ImageView share,
      @NonNull CoordinatorLayout snackBarHolder) {
    this.rootView = rootView;
    this.archive = archive;
    this.backButton = backButton;
    this.contentLeftMargin = contentLeftMargin;
    this.contentRightMargin = contentRightMargin;
    this.headerContainer = headerContainer;
    this.leftMargin = leftMargin;
    this.messageContent = messageContent;
    this.rightMargin = rightMargin;
    this.share = share;
    this.snackBarHolder = snackBarHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailboxMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root; any attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.fragment_mailbox_message, parent, false);
    // The attach path dereferences parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailboxMessageBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that the code after the labeled block can name
    // whichever view was missing.
    int id;
    missingId: {
      // Lookups run in field order; for example, if back_button is absent, archive has already
      // been found, the exception names back_button, and nothing after it is searched.
      id = R.id.archive;
      ImageView archive = ViewBindings.findChildViewById(rootView, id);
      if (archive == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_left_margin;
      Guideline contentLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (contentLeftMargin == null) {
        break missingId;
      }

      id = R.id.content_right_margin;
      Guideline contentRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (contentRightMargin == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.message_content;
      // The generic lookup result is cast on assignment, so a view of another class under this id
      // throws ClassCastException here instead of yielding null.
      PDFView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new FragmentMailboxMessageBinding((ConstraintLayout) rootView, archive, backButton,
          contentLeftMargin, contentRightMargin, headerContainer, leftMargin, messageContent,
          rightMargin, share, snackBarHolder);
    }
    // getResourceName turns the id that failed into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
