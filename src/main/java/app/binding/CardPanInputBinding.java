/*
 * Wraps the card PAN input layout so callers reach its TextInputLayout, the SignalEditText and the
 * placeholder TextView through typed fields instead of repeated lookups. inflate builds the view
 * tree and hands the root to bind. bind resolves each child by ID and only then builds the holder.
 * getRoot returns the ConstraintLayout root.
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

import com.google.android.material.textfield.TextInputLayout;
import com.soldara.cfg.hbk.mobile.Views.custom.SignalEditText;

import de.solbenex.onlinebanking.R;

public final class CardPanInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout cardView;

  @NonNull
  public final SignalEditText inputEditText;

  @NonNull
  public final TextView placeholderTextView;

  private CardPanInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout cardView, @NonNull SignalEditText inputEditText,
      @NonNull TextView placeholderTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.inputEditText = inputEditText;
    this.placeholderTextView = placeholderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPanInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params for that parent
    // without attaching it. Attaching happens below only when asked for, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.view_card_pan_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPanInputBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup's ID, so the
    // exception below names the first missing view in lookup order.
    missingId: {
      id = R.id.card_view;
      TextInputLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.input_edittext;
      SignalEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.placeholder_textview;
      TextView placeholderTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTextView == null) {
        break missingId;
      }

      // The given root must be a ConstraintLayout, or this cast throws ClassCastException, and it
      // does so only after all three lookups have succeeded.
      return new CardPanInputBinding((ConstraintLayout) rootView, cardView, inputEditText,
          placeholderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
