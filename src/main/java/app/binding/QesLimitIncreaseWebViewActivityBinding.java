/*
 * Binds qes_limit_increase_web_view_activity, a ConstraintLayout holding a close ImageView and a
 * WebView, and bind requires both. Alongside the usual three-argument inflate, it adds a
 * one-argument form that builds the tree with no parent, so getRoot comes back detached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class QesLimitIncreaseWebViewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final WebView webView;

  private QesLimitIncreaseWebViewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QesLimitIncreaseWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, no parent supplies layout params, and the attach branch is
    // never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QesLimitIncreaseWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is always the layout root that bind
    // casts.
    View root = inflater.inflate(R.layout.qes_limit_increase_web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QesLimitIncreaseWebViewActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Two lookups, closeButton then webView; if both are absent, only close_button is reported.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Cast requires a ConstraintLayout root; any other class throws ClassCastException.
      return new QesLimitIncreaseWebViewActivityBinding((ConstraintLayout) rootView, closeButton,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
