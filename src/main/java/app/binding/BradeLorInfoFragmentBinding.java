/*
 * Binds the views of an info screen (a continue button, a title and description, and four icon and
 * text rows) so callers reach each view through a typed field. inflate creates the layout tree and
 * hands it to bind. bind looks up each required child by id, stops at the first absent one, and
 * otherwise passes all of them to the private constructor. The resulting object only holds
 * references, and getRoot returns the top ConstraintLayout for the caller to attach or show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an object exists.
 */
public final class BradeLorInfoFragmentBinding implements ViewBinding {
  /**
   * This is the same view bind received, cast to ConstraintLayout at construction, so a root of
   * another type fails with ClassCastException before any binding is returned.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView info1Iv;

  @NonNull
  public final TextView info1Tv;

  @NonNull
  public final ImageView info2Iv;

  @NonNull
  public final TextView info2Tv;

  @NonNull
  public final ImageView info3Iv;

  @NonNull
  public final TextView info3Tv;

  @NonNull
  public final ImageView info4Iv;

  @NonNull
  public final TextView info4Tv;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * The two guidelines are bound like any other child, so removing either from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView title;

  private BradeLorInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueBtn, @NonNull TextView description, @NonNull ImageView info1Iv,
      @NonNull TextView info1Tv, @NonNull ImageView info2Iv, @NonNull TextView info2Tv,
      @NonNull ImageView info3Iv, @NonNull TextView info3Tv, @NonNull ImageView info4Iv,
      @NonNull TextView info4Tv, @NonNull ConstraintLayout infoLayout,
      @NonNull Guideline leftMargin, @NonNull Guideline rightMargin, @NonNull TextView title) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.description = description;
    this.info1Iv = info1Iv;
    this.info1Tv = info1Tv;
    this.info2Iv = info2Iv;
    this.info2Tv = info2Tv;
    this.info3Iv = info3Iv;
    this.info3Tv = info3Tv;
    this.info4Iv = info4Iv;
    this.info4Tv = info4Tv;
    this.infoLayout = infoLayout;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BradeLorInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters suited to it;
    // attaching stays false here and is done by hand below, so the root is added at most once.
    View root = inflater.inflate(R.layout.change_card_pin_info_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws only after the root may already
    // sit inside parent.
    return bind(root);
  }

  @NonNull
  public static BradeLorInfoFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this block with id still holding the id just tried; for
    // example, if continue_btn is found but description is not, the message names description.
    missingId: {
      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.info1_iv;
      ImageView info1Iv = ViewBindings.findChildViewById(rootView, id);
      if (info1Iv == null) {
        break missingId;
      }

      id = R.id.info1_tv;
      TextView info1Tv = ViewBindings.findChildViewById(rootView, id);
      if (info1Tv == null) {
        break missingId;
      }

      id = R.id.info2_iv;
      ImageView info2Iv = ViewBindings.findChildViewById(rootView, id);
      if (info2Iv == null) {
        break missingId;
      }

      id = R.id.info2_tv;
      TextView info2Tv = ViewBindings.findChildViewById(rootView, id);
      if (info2Tv == null) {
        break missingId;
      }

      id = R.id.info3_iv;
      ImageView info3Iv = ViewBindings.findChildViewById(rootView, id);
      if (info3Iv == null) {
        break missingId;
      }

      id = R.id.info3_tv;
      TextView info3Tv = ViewBindings.findChildViewById(rootView, id);
      if (info3Tv == null) {
        break missingId;
      }

      id = R.id.info4_iv;
      ImageView info4Iv = ViewBindings.findChildViewById(rootView, id);
      if (info4Iv == null) {
        break missingId;
      }

      id = R.id.info4_tv;
      TextView info4Tv = ViewBindings.findChildViewById(rootView, id);
      if (info4Tv == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded; the cast also needs the root
      // itself to be a ConstraintLayout.
      return new BradeLorInfoFragmentBinding((ConstraintLayout) rootView, continueBtn,
          description, info1Iv, info1Tv, info2Iv, info2Tv, info3Iv, info3Tv, info4Iv, info4Tv,
          infoLayout, leftMargin, rightMargin, title);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
