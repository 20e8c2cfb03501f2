/*
 * Wraps the splash_screen layout, whose root is a LinearLayout, without any child lookups. bind
 * checks for null and exposes the root itself both through getRoot and as layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.solbenex.onlinebanking.R;

public final class SplashScreenBinding implements ViewBinding {

  @NonNull private final LinearLayout root;

  @NonNull public final LinearLayout layout;

  private SplashScreenBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout) {
    this.root = root;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // Explicit check, since @NonNull is not enforced at run time; a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layout is the root cast to LinearLayout, so both fields hold the same view, and a root of
    // another class throws ClassCastException.
    LinearLayout layout = (LinearLayout) rootView;

    return new SplashScreenBinding((LinearLayout) rootView, layout);
  }
}
