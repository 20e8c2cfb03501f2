/*
 * Binds the mycard_menu layout, whose ConstraintLayout root holds account, IBAN and BIC text views
 * and a copy icon. It also holds a back area with its icon, a MyCardCircleMenu, a scroll view and
 * a snack bar holder. inflate builds the tree and forwards the root to bind. bind resolves the
 * eleven children in alphabetical order of their ids and either returns a complete binding or
 * throws, naming the first missing id. Every field is final, so a binding keeps exactly the views
 * found at bind time.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.MyCardCircleMenu;

import de.solbenex.onlinebanking.R;

public final class MyCardMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final ConstraintLayout back;

  @NonNull
  public final TextView bic;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView copyIban;

  @NonNull
  public final TextView iban;

  @NonNull
  public final TextView ibanNumber;

  /**
   * A custom MyCardCircleMenu view; bind only locates it and performs no setup on it.
   */
  @NonNull
  public final MyCardCircleMenu menu;

  @NonNull
  public final ImageView profileBackIcon;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A CoordinatorLayout looked up with the same R.id.snackBarHolder constant that
   * BradeLorActivityBinding uses for its own holder.
   */
  @NonNull
  public final CoordinatorLayout snackBarHolder;

  private MyCardMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountNumber,
      @NonNull ConstraintLayout back, @NonNull TextView bic,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView copyIban, @NonNull TextView iban,
      @NonNull TextView ibanNumber, @NonNull MyCardCircleMenu menu,
      @NonNull ImageView profileBackIcon, @NonNull ScrollView scrollView,
      @NonNull CoordinatorLayout snackBarHolder) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.back = back;
    this.bic = bic;
    this.bottomLayout = bottomLayout;
    this.copyIban = copyIban;
    this.iban = iban;
    this.ibanNumber = ibanNumber;
    this.menu = menu;
    this.profileBackIcon = profileBackIcon;
    this.scrollView = scrollView;
    this.snackBarHolder = snackBarHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCardMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mycard_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCardMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants at any depth. So a view nested inside
      // another child, such as one within scroll_view, is still found from the root.
      id = R.id.accountNumber;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.back;
      ConstraintLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bic;
      TextView bic = ViewBindings.findChildViewById(rootView, id);
      if (bic == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.copyIban;
      ImageView copyIban = ViewBindings.findChildViewById(rootView, id);
      if (copyIban == null) {
        break missingId;
      }

      id = R.id.iban;
      TextView iban = ViewBindings.findChildViewById(rootView, id);
      if (iban == null) {
        break missingId;
      }

      id = R.id.ibanNumber;
      TextView ibanNumber = ViewBindings.findChildViewById(rootView, id);
      if (ibanNumber == null) {
        break missingId;
      }

      id = R.id.menu;
      // The custom menu class is cast from the generic lookup. An id bound to a different view
      // type throws ClassCastException here, not the missing-view exception.
      MyCardCircleMenu menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.profile_back_icon;
      ImageView profileBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileBackIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This is the last lookup, so its absence is reported only if all ten earlier views exist.
      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new MyCardMenuBinding((ConstraintLayout) rootView, accountNumber, back, bic,
          bottomLayout, copyIban, iban, ibanNumber, menu, profileBackIcon, scrollView,
          snackBarHolder);
    }
    // For instance, if menu is missing, id still holds R.id.menu when the block is left, and its
    // resource name becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
