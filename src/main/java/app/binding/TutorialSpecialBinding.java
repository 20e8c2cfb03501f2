/*
 * Binds the dialog_tutorial_special layout, whose root is a CoordinatorLayout, to an arrow image,
 * a text view and two nested bindings. inflate creates the tree and passes its root to bind. bind
 * finds each child by id in order. For card1 and card2 it wraps the found view in its own binding
 * type before moving on, so the result exposes those nested views through card1 and card2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class TutorialSpecialBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * The two cards use different binding classes, BottomSheetPullerBinding2 and
   * BottomSheetPullerBinding, so their fields are not interchangeable.
   */
  @NonNull
  public final BottomSheetPullerBinding2 card1;

  @NonNull
  public final BottomSheetPullerBinding card2;

  @NonNull
  public final TextView text;

  private TutorialSpecialBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView arrow,
      @NonNull BottomSheetPullerBinding2 card1, @NonNull BottomSheetPullerBinding card2,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.card1 = card1;
    this.card2 = card2;
    this.text = text;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The return type is CoordinatorLayout, unlike the ConstraintLayout roots of the other
    // bindings, and it matches the cast in bind.
    return rootView;
  }

  @NonNull
  public static TutorialSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tutorial_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialSpecialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.card1;
      View card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }
      // The nested binding is built from the card1 view as soon as it is found, before card2 is
      // looked up.
      BottomSheetPullerBinding2 binding_card1 = BottomSheetPullerBinding2.bind(card1);

      id = R.id.card2;
      View card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }
      // card2 gets the other binding class, so each card must contain the views its own binding
      // expects.
      BottomSheetPullerBinding binding_card2 = BottomSheetPullerBinding.bind(card2);

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so this layout's root must be one; the two nested
      // bindings are passed in place of the raw card views.
      return new TutorialSpecialBinding((CoordinatorLayout) rootView, arrow, binding_card1,
          binding_card2, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
