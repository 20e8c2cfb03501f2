/*
 * Binds the mycard_circle layout to typed fields for four menu items and a half circle. inflate
 * creates the view tree and hands its root to bind. bind looks up each child in a fixed order. It
 * builds the binding only when all five are present; otherwise it throws with the resource name of
 * the first id that was absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.CircleMenuItemView;
import com.soldara.cfg.hbk.mobile.Views.custom.HalfCircle;

import de.solbenex.onlinebanking.R;

public final class MyCardCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleMenuItemView menuItem1;

  @NonNull
  public final CircleMenuItemView menuItem2;

  @NonNull
  public final CircleMenuItemView menuItem3;

  @NonNull
  public final CircleMenuItemView menuItem4;

  @NonNull
  public final HalfCircle halfCircle;

  private MyCardCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleMenuItemView menuItem1, @NonNull CircleMenuItemView menuItem2,
      @NonNull CircleMenuItemView menuItem3, @NonNull CircleMenuItemView menuItem4,
      @NonNull HalfCircle halfCircle) {
    this.rootView = rootView;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.halfCircle = halfCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCardCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root, so bind searches
    // the right tree; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.mycard_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCardCircleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The lookups run in this order and stop at the first miss. For example, if both MenuItem2
      // and half_circle are absent, the exception names MenuItem2 only.
      id = R.id.MenuItem1;
      CircleMenuItemView menuItem1 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1 == null) {
        break missingId;
      }

      id = R.id.MenuItem2;
      CircleMenuItemView menuItem2 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2 == null) {
        break missingId;
      }

      id = R.id.MenuItem3;
      CircleMenuItemView menuItem3 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem3 == null) {
        break missingId;
      }

      id = R.id.MenuItem4;
      CircleMenuItemView menuItem4 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem4 == null) {
        break missingId;
      }

      id = R.id.half_circle;
      HalfCircle halfCircle = ViewBindings.findChildViewById(rootView, id);
      if (halfCircle == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, and it runs only after all
      // five lookups have succeeded.
      return new MyCardCircleBinding((ConstraintLayout) rootView, menuItem1, menuItem2, menuItem3,
          menuItem4, halfCircle);
    }
    // getResourceName returns the full "package:type/entry" form, so the message identifies the id
    // unambiguously; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
