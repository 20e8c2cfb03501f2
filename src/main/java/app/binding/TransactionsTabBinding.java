/*
 * Gives typed access to the transactions tab layout, rooted in a ConstraintLayout. inflate creates
 * the layout under an optional parent, and bind resolves its twelve required children into public
 * final fields. These include a RecyclerView, a loading overlay, a toolbar, empty-state views and
 * two SwipeRefreshLayouts under separate ids. bind stops at the first missing id and throws a
 * NullPointerException naming it; a root of another type fails with a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.CollapsibleToolbar;

import de.solbenex.onlinebanking.R;

public final class TransactionsTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button emptyFilteredButton;

  @NonNull
  public final FrameLayout emptyFilteredLayout;

  /**
   * Looked up under its own id, separate from swipeRefreshLayout, so the layout must contain both
   * refresh layouts for bind to succeed.
   */
  @NonNull
  public final SwipeRefreshLayout emptyViewSwipeRefreshLayout;

  @NonNull
  public final TextView filterTextView;

  @NonNull
  public final ConstraintLayout loadingOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The lookup result is cast to this custom toolbar class, so the view with the toolbar id must
   * be that class or a subclass.
   */
  @NonNull
  public final CollapsibleToolbar toolbar;

  @NonNull
  public final ScrollView transactionsEmptyView;

  @NonNull
  public final ImageView transactionsEmptyViewLogo;

  @NonNull
  public final TextView transactionsEmptyViewTitle;

  @NonNull
  public final ConstraintLayout transactionsView;

  /**
   * Private; bind is the only caller and supplies views it has already checked for null.
   */
  private TransactionsTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button emptyFilteredButton, @NonNull FrameLayout emptyFilteredLayout,
      @NonNull SwipeRefreshLayout emptyViewSwipeRefreshLayout, @NonNull TextView filterTextView,
      @NonNull ConstraintLayout loadingOverlay, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CollapsibleToolbar toolbar,
      @NonNull ScrollView transactionsEmptyView, @NonNull ImageView transactionsEmptyViewLogo,
      @NonNull TextView transactionsEmptyViewTitle, @NonNull ConstraintLayout transactionsView) {
    this.rootView = rootView;
    this.emptyFilteredButton = emptyFilteredButton;
    this.emptyFilteredLayout = emptyFilteredLayout;
    this.emptyViewSwipeRefreshLayout = emptyViewSwipeRefreshLayout;
    this.filterTextView = filterTextView;
    this.loadingOverlay = loadingOverlay;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.transactionsEmptyView = transactionsEmptyView;
    this.transactionsEmptyViewLogo = transactionsEmptyViewLogo;
    this.transactionsEmptyViewTitle = transactionsEmptyViewTitle;
    this.transactionsView = transactionsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers must state parent and attachToParent
   * explicitly.
   */
  @NonNull
  public static TransactionsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so parent only supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.transactions_tab_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the root is attached before bind, so a failed lookup still leaves
      // it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsTabBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and reaches the throw with id set to the lookup that found
    // nothing.
    missingId: {
      // Order matters only for reporting: with several ids missing, the earliest in this sequence
      // is the one named.
      id = R.id.empty_filtered_button;
      Button emptyFilteredButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyFilteredButton == null) {
        break missingId;
      }

      id = R.id.empty_filtered_layout;
      FrameLayout emptyFilteredLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyFilteredLayout == null) {
        break missingId;
      }

      id = R.id.empty_view_swipe_refresh_layout;
      SwipeRefreshLayout emptyViewSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.filter_tv;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      ConstraintLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The result is cast to RecyclerView, so a view of another class with this id throws
      // ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CollapsibleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactions_empty_view;
      ScrollView transactionsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (transactionsEmptyView == null) {
        break missingId;
      }

      id = R.id.transactions_empty_view_logo;
      ImageView transactionsEmptyViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (transactionsEmptyViewLogo == null) {
        break missingId;
      }

      id = R.id.transactions_emtpy_view_title;
      TextView transactionsEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (transactionsEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.transactions_view;
      ConstraintLayout transactionsView = ViewBindings.findChildViewById(rootView, id);
      if (transactionsView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root cast requires a
      // ConstraintLayout.
      return new TransactionsTabBinding((ConstraintLayout) rootView, emptyFilteredButton,
          emptyFilteredLayout, emptyViewSwipeRefreshLayout, filterTextView, loadingOverlay,
          recyclerView, swipeRefreshLayout, toolbar, transactionsEmptyView,
          transactionsEmptyViewLogo, transactionsEmptyViewTitle, transactionsView);
    }
    // Converts the failed id to its resource name; a missing recycler_view, for example, gives a
    // message ending in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
