/*
 * Binds the fragment_personal_data_change_address form: inflate builds the tree, and bind resolves
 * seventeen children under a ConstraintLayout root, then stores them in final fields. The children
 * form title, edit field and error text groups for street, postcode and city, a country title with
 * its EditText value, a confirmation block of image, text and details, and three Guidelines. The
 * binding holds no logic beyond lookup and storage, so any input handling lies with its callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class FragmentPersonalDataChangeAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText cityEdit;

  @NonNull
  public final TextView cityError;

  @NonNull
  public final TextView cityTitle;

  @NonNull
  public final TextView confirmDetails;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView countryTitle;

  /**
   * Typed EditText like the street, postcode and city inputs, though named as a value.
   */
  @NonNull
  public final EditText countryValue;

  /**
   * The three Guideline fields are layout anchors that position other views; they render nothing,
   * yet bind still requires each one.
   */
  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline middleMargin;

  @NonNull
  public final EditText postcodeEdit;

  @NonNull
  public final TextView postcodeError;

  @NonNull
  public final TextView postcodeTitle;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final EditText streetEdit;

  @NonNull
  public final TextView streetError;

  @NonNull
  public final TextView streetTitle;

  /**
   * Parameters follow the alphabetical field order that bind also uses; swapping two arguments of
   * the same type, such as two TextViews, would still compile but wire the wrong view, so keep the
   * order aligned with the fields.
   */
  private FragmentPersonalDataChangeAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText cityEdit, @NonNull TextView cityError, @NonNull TextView cityTitle,
      @NonNull TextView confirmDetails, @NonNull ImageView confirmImage,
      @NonNull TextView confirmText, @NonNull TextView countryTitle,
      @NonNull EditText countryValue, @NonNull Guideline leftMargin,
      @NonNull Guideline middleMargin, @NonNull EditText postcodeEdit,
      @NonNull TextView postcodeError, @NonNull TextView postcodeTitle,
      @NonNull Guideline rightMargin, @NonNull EditText streetEdit,
      @NonNull TextView streetError, @NonNull TextView streetTitle) {
    this.rootView = rootView;
    this.cityEdit = cityEdit;
    this.cityError = cityError;
    this.cityTitle = cityTitle;
    this.confirmDetails = confirmDetails;
    this.confirmImage = confirmImage;
    this.confirmText = confirmText;
    this.countryTitle = countryTitle;
    this.countryValue = countryValue;
    this.leftMargin = leftMargin;
    this.middleMargin = middleMargin;
    this.postcodeEdit = postcodeEdit;
    this.postcodeError = postcodeError;
    this.postcodeTitle = postcodeTitle;
    this.rightMargin = rightMargin;
    this.streetEdit = streetEdit;
    this.streetError = streetError;
    this.streetTitle = streetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDataChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it while returning the
    // form's own root for bind.
    View root = inflater.inflate(R.layout.fragment_personal_data_change_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDataChangeAddressBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Seventeen lookups run alphabetically by field, and the first absent view stops the rest, so
    // a layout missing both city_edit and street_title reports only city_edit.
    missingId: {
      id = R.id.city_edit;
      EditText cityEdit = ViewBindings.findChildViewById(rootView, id);
      if (cityEdit == null) {
        break missingId;
      }

      id = R.id.city_error;
      TextView cityError = ViewBindings.findChildViewById(rootView, id);
      if (cityError == null) {
        break missingId;
      }

      id = R.id.city_title;
      TextView cityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cityTitle == null) {
        break missingId;
      }

      id = R.id.confirm_details;
      TextView confirmDetails = ViewBindings.findChildViewById(rootView, id);
      if (confirmDetails == null) {
        break missingId;
      }

      id = R.id.confirm_image;
      ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.country_title;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.country_value;
      EditText countryValue = ViewBindings.findChildViewById(rootView, id);
      if (countryValue == null) {
        break missingId;
      }

      // Guidelines are found like any other child because they are Views placed inside the
      // ConstraintLayout.
      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.middle_margin;
      Guideline middleMargin = ViewBindings.findChildViewById(rootView, id);
      if (middleMargin == null) {
        break missingId;
      }

      id = R.id.postcode_edit;
      EditText postcodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (postcodeEdit == null) {
        break missingId;
      }

      id = R.id.postcode_error;
      TextView postcodeError = ViewBindings.findChildViewById(rootView, id);
      if (postcodeError == null) {
        break missingId;
      }

      id = R.id.postcode_title;
      TextView postcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (postcodeTitle == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.street_edit;
      EditText streetEdit = ViewBindings.findChildViewById(rootView, id);
      if (streetEdit == null) {
        break missingId;
      }

      id = R.id.street_error;
      TextView streetError = ViewBindings.findChildViewById(rootView, id);
      if (streetError == null) {
        break missingId;
      }

      id = R.id.street_title;
      TextView streetTitle = ViewBindings.findChildViewById(rootView, id);
      if (streetTitle == null) {
        break missingId;
      }

      // Every argument is non-null by this point, which keeps the fields true to their NonNull
      // annotations; the cast requires a ConstraintLayout root.
      return new FragmentPersonalDataChangeAddressBinding((ConstraintLayout) rootView, cityEdit,
          cityError, cityTitle, confirmDetails, confirmImage, confirmText, countryTitle,
          countryValue, leftMargin, middleMargin, postcodeEdit, postcodeError, postcodeTitle,
          rightMargin, streetEdit, streetError, streetTitle);
    }
    // id still holds the failed lookup's id, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
