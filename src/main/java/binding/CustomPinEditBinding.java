package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.SignalEditText;

import de.solbenex.onlinebanking.R;

/**
 * ViewBinding class for custom_pin_edit.xml: the six one-character fields of CustomPinEditText,
 * which inflates this detached into itself and adds the root.
 */
public final class CustomPinEditBinding implements ViewBinding {
  /**
   * Root of custom_pin_edit. bind fills it by casting, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SignalEditText tFAEt1;

  @NonNull
  public final SignalEditText tFAEt2;

  @NonNull
  public final SignalEditText tFAEt3;

  @NonNull
  public final SignalEditText tFAEt4;

  @NonNull
  public final SignalEditText tFAEt5;

  @NonNull
  public final SignalEditText tFAEt6;

  /**
   * Only bind calls this, after every child lookup has succeeded.
   */
  private CustomPinEditBinding(@NonNull ConstraintLayout rootView, @NonNull SignalEditText tFAEt1,
      @NonNull SignalEditText tFAEt2, @NonNull SignalEditText tFAEt3,
      @NonNull SignalEditText tFAEt4, @NonNull SignalEditText tFAEt5,
      @NonNull SignalEditText tFAEt6) {
    this.rootView = rootView;
    this.tFAEt1 = tFAEt1;
    this.tFAEt2 = tFAEt2;
    this.tFAEt3 = tFAEt3;
    this.tFAEt4 = tFAEt4;
    this.tFAEt5 = tFAEt5;
    this.tFAEt6 = tFAEt6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPinEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPinEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the new root rather than the parent. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.custom_pin_edit, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPinEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the first view not found, and the throw below names it by resource
    // name.
    missingId: {
      id = R.id.tFAEt1;
      SignalEditText tFAEt1 = ViewBindings.findChildViewById(rootView, id);
      if (tFAEt1 == null) {
        break missingId;
      }

      id = R.id.tFAEt2;
      SignalEditText tFAEt2 = ViewBindings.findChildViewById(rootView, id);
      if (tFAEt2 == null) {
        break missingId;
      }

      id = R.id.tFAEt3;
      SignalEditText tFAEt3 = ViewBindings.findChildViewById(rootView, id);
      if (tFAEt3 == null) {
        break missingId;
      }

      id = R.id.tFAEt4;
      SignalEditText tFAEt4 = ViewBindings.findChildViewById(rootView, id);
      if (tFAEt4 == null) {
        break missingId;
      }

      id = R.id.tFAEt5;
      SignalEditText tFAEt5 = ViewBindings.findChildViewById(rootView, id);
      if (tFAEt5 == null) {
        break missingId;
      }

      id = R.id.tFAEt6;
      SignalEditText tFAEt6 = ViewBindings.findChildViewById(rootView, id);
      if (tFAEt6 == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new CustomPinEditBinding((ConstraintLayout) rootView, tFAEt1, tFAEt2, tFAEt3, tFAEt4,
          tFAEt5, tFAEt6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
