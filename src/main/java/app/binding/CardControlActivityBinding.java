/*
 * Holds typed references to the views of the card_control_activity layout so callers can reach
 * them without repeated lookups. A caller gets an instance from inflate, which builds the layout
 * and hands its root to bind, or calls bind directly on a root that is already inflated. bind
 * looks up the twelve required children by id in a fixed order. It constructs the object only once
 * every lookup has succeeded, and otherwise throws naming the first id that was not found. Every
 * field is final, so an instance keeps pointing at the view tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.MastercardView;

import de.solbenex.onlinebanking.R;

public final class CardControlActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and reachable only through getRoot. bind fills it by casting
   * the passed view to ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final View buttonsDivider;

  @NonNull
  public final RecyclerView cardControlsRecycler;

  @NonNull
  public final ConstraintLayout cardPin;

  @NonNull
  public final ImageView cardPinImage;

  @NonNull
  public final TextView cardPinTitle;

  /**
   * Stores the nested binding returned by HeaderBinding.bind, not the raw view found at
   * R.id.header.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final MastercardView mastercard;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CoordinatorLayout snackBarHolder;

  @NonNull
  public final ConstraintLayout wallet;

  @NonNull
  public final TextView walletTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private CardControlActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull View buttonsDivider,
      @NonNull RecyclerView cardControlsRecycler, @NonNull ConstraintLayout cardPin,
      @NonNull ImageView cardPinImage, @NonNull TextView cardPinTitle, @NonNull HeaderBinding header,
      @NonNull MastercardView mastercard, @NonNull ScrollView scrollView,
      @NonNull CoordinatorLayout snackBarHolder, @NonNull ConstraintLayout wallet,
      @NonNull TextView walletTitle) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.buttonsDivider = buttonsDivider;
    this.cardControlsRecycler = cardControlsRecycler;
    this.cardPin = cardPin;
    this.cardPinImage = cardPinImage;
    this.cardPinTitle = cardPinTitle;
    this.header = header;
    this.mastercard = mastercard;
    this.scrollView = scrollView;
    this.snackBarHolder = snackBarHolder;
    this.wallet = wallet;
    this.walletTitle = walletTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardControlActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardControlActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use parent to build layout params
    // for the root without attaching it. Attaching is then done by hand below, so bind always
    // receives the layout's own root rather than the parent. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.card_control_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardControlActivityBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and overwritten before each lookup. When a lookup
    // fails and control breaks out, id still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.buttons_divider;
      View buttonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonsDivider == null) {
        break missingId;
      }

      id = R.id.card_controls_recycler;
      RecyclerView cardControlsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cardControlsRecycler == null) {
        break missingId;
      }

      id = R.id.card_pin;
      ConstraintLayout cardPin = ViewBindings.findChildViewById(rootView, id);
      if (cardPin == null) {
        break missingId;
      }

      id = R.id.card_pin_image;
      ImageView cardPinImage = ViewBindings.findChildViewById(rootView, id);
      if (cardPinImage == null) {
        break missingId;
      }

      id = R.id.card_pin_title;
      TextView cardPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardPinTitle == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from HeaderBinding.bind propagates from here. Because it runs before the
      // remaining lookups, a problem in the header surfaces ahead of a missing mastercard or any
      // later view.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.mastercard;
      MastercardView mastercard = ViewBindings.findChildViewById(rootView, id);
      if (mastercard == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      id = R.id.wallet;
      ConstraintLayout wallet = ViewBindings.findChildViewById(rootView, id);
      if (wallet == null) {
        break missingId;
      }

      id = R.id.wallet_title;
      TextView walletTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and the
      // missing-id path below does not catch it.
      return new CardControlActivityBinding((ConstraintLayout) rootView, arrowImage, buttonsDivider,
          cardControlsRecycler, cardPin, cardPinImage, cardPinTitle, binding_header, mastercard,
          scrollView, snackBarHolder, wallet, walletTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing wallet view yields a message ending in id/wallet. Only the first failing lookup in
    // the order above is reported, even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
