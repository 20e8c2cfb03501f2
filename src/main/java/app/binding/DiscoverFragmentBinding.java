/*
 * Wraps the view tree of the discover layout so its children can be reached as typed fields.
 * inflate builds the tree, optionally adds it to a parent and passes it to bind. bind finds each
 * required child, wraps the card in a nested ProductInfoBinding and returns a holder whose fields
 * never change. If a child is absent, bind throws instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.CollapsibleToolbar;

import de.solbenex.onlinebanking.R;

public final class DiscoverFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final View blackBackground;

  @NonNull
  public final ProductInfoBinding card;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CollapsibleToolbar toolbar;

  private DiscoverFragmentBinding(@NonNull CoordinatorLayout root, @NonNull View blackBackground,
      @NonNull ProductInfoBinding card, @NonNull RecyclerView recyclerView,
      @NonNull CollapsibleToolbar toolbar) {
    this.root = root;
    this.blackBackground = blackBackground;
    this.card = card;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiscoverFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.black_background;
      View blackBackground = ViewBindings.findChildViewById(rootView, id);
      if (blackBackground == null) {
        break missingId;
      }

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      // The field keeps this nested binding rather than the raw card view, and its lookups run
      // before the recycler view is checked.
      ProductInfoBinding cardBinding = ProductInfoBinding.bind(card);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CollapsibleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout with a different top element fails here even
      // when every child was found.
      return new DiscoverFragmentBinding((CoordinatorLayout) rootView, blackBackground, cardBinding,
          recyclerView, toolbar);
    }
    // id still holds the lookup that failed. If recycler_view is absent, the message names it even
    // though black_background and card were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with false and attached by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
