/*
 * Binds the cash_click_bubble layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up the two required children by id and returns a binding that holds
 * them, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class DrabeTorBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bubbleBg;

  @NonNull
  public final TextView bubbleValue;

  private DrabeTorBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bubbleBg, @NonNull TextView bubbleValue) {
    this.rootView = rootView;
    this.bubbleBg = bubbleBg;
    this.bubbleValue = bubbleValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrabeTorBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can size the root for it, but attachToParent is false
    // here, so the call returns this layout's own root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.cash_click_bubble, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrabeTorBubbleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block and skips the return, so falling past the block
    // means id still names the missing view.
    missingId: {
      id = R.id.bubble_bg;
      ConstraintLayout bubbleBg = ViewBindings.findChildViewById(rootView, id);
      if (bubbleBg == null) {
        break missingId;
      }

      id = R.id.bubble_value;
      TextView bubbleValue = ViewBindings.findChildViewById(rootView, id);
      if (bubbleValue == null) {
        break missingId;
      }

      return new DrabeTorBubbleBinding((ConstraintLayout) rootView, bubbleBg, bubbleValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
