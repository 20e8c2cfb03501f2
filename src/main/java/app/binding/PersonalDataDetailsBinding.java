/*
 * Gives typed access to the personal-data details layout, whose root is a ScrollView, through
 * thirty-eight child views. They are text views, edit image buttons, guidelines and three
 * ConstraintLayout containers. The only entry points are `inflate` with an explicit parent and
 * flag, and `bind`. `inflate` expands R.layout.fragment_personal_data_details and forwards the
 * root to `bind`, which looks up every child by ID in a fixed order and hands them to the private
 * constructor. A binding exists only if all lookups succeed, so every field is non-null; the first
 * missing ID aborts `bind` with a NullPointerException carrying that ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class PersonalDataDetailsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed as ScrollView because bind casts the received
   * root to that type before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * One of three ConstraintLayout containers; like every field it is assigned once by the
   * constructor and never reassigned, so holding on to it is as valid as holding the binding.
   */
  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final ImageButton addressEdit;

  @NonNull
  public final Guideline addressLeftMargin;

  @NonNull
  public final Guideline addressRightMargin;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView cityTitle;

  @NonNull
  public final TextView cityValue;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final ConstraintLayout contactsContainer;

  @NonNull
  public final Guideline contactsLeftMargin;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final TextView countryValue;

  @NonNull
  public final ImageButton emailEdit;

  /**
   * Required like every other view: bind fails if the layout lacks this ID, whatever the view's
   * visibility, since lookup by ID also finds hidden views.
   */
  @NonNull
  public final TextView emailError;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextView emailValue;

  @NonNull
  public final TextView firstNameTitle;

  @NonNull
  public final TextView firstNameValue;

  @NonNull
  public final ImageButton landlineEdit;

  @NonNull
  public final TextView lastNameTitle;

  @NonNull
  public final TextView lastNameValue;

  @NonNull
  public final Guideline middleMargin;

  @NonNull
  public final TextView mobileNumberTitle;

  @NonNull
  public final TextView mobileNumberValue;

  @NonNull
  public final ImageButton mobileNumbersEdit;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final ImageButton nameEdit;

  @NonNull
  public final Guideline nameLeftMargin;

  @NonNull
  public final Guideline nameRightMargin;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView phoneNumberTitle;

  @NonNull
  public final TextView phoneNumberValue;

  /**
   * Guidelines carry no content of their own, yet binding them makes bind fail if they are removed
   * from the layout or renamed.
   */
  @NonNull
  public final Guideline phoneNumbersMiddleMargin;

  @NonNull
  public final Guideline phoneNumbersRightMargin;

  @NonNull
  public final TextView postcodeTitle;

  @NonNull
  public final TextView postcodeValue;

  @NonNull
  public final TextView streetTitle;

  @NonNull
  public final TextView streetValue;

  /**
   * Private, so bind is the only way to create a binding; arguments are stored without checks
   * because bind has already stopped on any null lookup.
   */
  private PersonalDataDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout addressContainer, @NonNull ImageButton addressEdit,
      @NonNull Guideline addressLeftMargin, @NonNull Guideline addressRightMargin,
      @NonNull TextView addressTitle, @NonNull TextView cityTitle, @NonNull TextView cityValue,
      @NonNull TextView contactTitle, @NonNull ConstraintLayout contactsContainer,
      @NonNull Guideline contactsLeftMargin, @NonNull TextView countryTitle,
      @NonNull TextView countryValue, @NonNull ImageButton emailEdit, @NonNull TextView emailError,
      @NonNull TextView emailTitle, @NonNull TextView emailValue, @NonNull TextView firstNameTitle,
      @NonNull TextView firstNameValue, @NonNull ImageButton landlineEdit,
      @NonNull TextView lastNameTitle, @NonNull TextView lastNameValue,
      @NonNull Guideline middleMargin, @NonNull TextView mobileNumberTitle,
      @NonNull TextView mobileNumberValue, @NonNull ImageButton mobileNumbersEdit,
      @NonNull ConstraintLayout nameContainer, @NonNull ImageButton nameEdit,
      @NonNull Guideline nameLeftMargin, @NonNull Guideline nameRightMargin,
      @NonNull TextView nameTitle, @NonNull TextView phoneNumberTitle,
      @NonNull TextView phoneNumberValue, @NonNull Guideline phoneNumbersMiddleMargin,
      @NonNull Guideline phoneNumbersRightMargin, @NonNull TextView postcodeTitle,
      @NonNull TextView postcodeValue, @NonNull TextView streetTitle, @NonNull TextView streetValue) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressEdit = addressEdit;
    this.addressLeftMargin = addressLeftMargin;
    this.addressRightMargin = addressRightMargin;
    this.addressTitle = addressTitle;
    this.cityTitle = cityTitle;
    this.cityValue = cityValue;
    this.contactTitle = contactTitle;
    this.contactsContainer = contactsContainer;
    this.contactsLeftMargin = contactsLeftMargin;
    this.countryTitle = countryTitle;
    this.countryValue = countryValue;
    this.emailEdit = emailEdit;
    this.emailError = emailError;
    this.emailTitle = emailTitle;
    this.emailValue = emailValue;
    this.firstNameTitle = firstNameTitle;
    this.firstNameValue = firstNameValue;
    this.landlineEdit = landlineEdit;
    this.lastNameTitle = lastNameTitle;
    this.lastNameValue = lastNameValue;
    this.middleMargin = middleMargin;
    this.mobileNumberTitle = mobileNumberTitle;
    this.mobileNumberValue = mobileNumberValue;
    this.mobileNumbersEdit = mobileNumbersEdit;
    this.nameContainer = nameContainer;
    this.nameEdit = nameEdit;
    this.nameLeftMargin = nameLeftMargin;
    this.nameRightMargin = nameRightMargin;
    this.nameTitle = nameTitle;
    this.phoneNumberTitle = phoneNumberTitle;
    this.phoneNumberValue = phoneNumberValue;
    this.phoneNumbersMiddleMargin = phoneNumbersMiddleMargin;
    this.phoneNumbersRightMargin = phoneNumbersRightMargin;
    this.postcodeTitle = postcodeTitle;
    this.postcodeValue = postcodeValue;
    this.streetTitle = streetTitle;
    this.streetValue = streetValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView object that bind received; every public field is a view found
    // beneath it.
    return rootView;
  }

  @NonNull
  public static PersonalDataDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only shapes the root's layout
    // params, and attaching, if requested, is done by addView below, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_personal_data_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so a layout inflated here fails exactly as a layout
    // passed to bind directly would.
    return bind(root);
  }

  /**
   * Accepts any root view, including one inflated from the same layout by other code; it must be a
   * ScrollView that holds all thirty-eight IDs.
   */
  @NonNull
  public static PersonalDataDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first absent view. With
    // both email_error and street_value missing, the exception names email_error because it is
    // checked earlier.
    missingId: {
      // Containers are looked up from the root like every other view, not from the view that
      // contains them, so nested children are found whichever container holds them.
      id = R.id.address_container;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.address_edit;
      ImageButton addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.address_left_margin;
      Guideline addressLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (addressLeftMargin == null) {
        break missingId;
      }

      id = R.id.address_right_margin;
      Guideline addressRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (addressRightMargin == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.city_title;
      TextView cityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cityTitle == null) {
        break missingId;
      }

      id = R.id.city_value;
      TextView cityValue = ViewBindings.findChildViewById(rootView, id);
      if (cityValue == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.contacts_container;
      ConstraintLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      id = R.id.contacts_left_margin;
      Guideline contactsLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (contactsLeftMargin == null) {
        break missingId;
      }

      id = R.id.country_title;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.country_value;
      TextView countryValue = ViewBindings.findChildViewById(rootView, id);
      if (countryValue == null) {
        break missingId;
      }

      // Edit buttons are bound here but nothing in this class attaches listeners to them; callers
      // wire any behaviour through the public fields.
      id = R.id.email_edit;
      ImageButton emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_error;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.email_value;
      TextView emailValue = ViewBindings.findChildViewById(rootView, id);
      if (emailValue == null) {
        break missingId;
      }

      id = R.id.first_name_title;
      TextView firstNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTitle == null) {
        break missingId;
      }

      id = R.id.first_name_value;
      TextView firstNameValue = ViewBindings.findChildViewById(rootView, id);
      if (firstNameValue == null) {
        break missingId;
      }

      id = R.id.landline_edit;
      ImageButton landlineEdit = ViewBindings.findChildViewById(rootView, id);
      if (landlineEdit == null) {
        break missingId;
      }

      id = R.id.last_name_title;
      TextView lastNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTitle == null) {
        break missingId;
      }

      id = R.id.last_name_value;
      TextView lastNameValue = ViewBindings.findChildViewById(rootView, id);
      if (lastNameValue == null) {
        break missingId;
      }

      // Unlike the snake-case IDs around it, this lookup uses the camel-case ID middleMargin;
      // renaming it in the layout to match the others would make this lookup fail.
      id = R.id.middleMargin;
      Guideline middleMargin = ViewBindings.findChildViewById(rootView, id);
      if (middleMargin == null) {
        break missingId;
      }

      id = R.id.mobile_number_title;
      TextView mobileNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberTitle == null) {
        break missingId;
      }

      id = R.id.mobile_number_value;
      TextView mobileNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberValue == null) {
        break missingId;
      }

      id = R.id.mobile_numbers_edit;
      ImageButton mobileNumbersEdit = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumbersEdit == null) {
        break missingId;
      }

      id = R.id.name_container;
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.name_edit;
      ImageButton nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_left_margin;
      Guideline nameLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (nameLeftMargin == null) {
        break missingId;
      }

      id = R.id.name_right_margin;
      Guideline nameRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (nameRightMargin == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.phone_number_title;
      TextView phoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.phone_number_value;
      TextView phoneNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberValue == null) {
        break missingId;
      }

      // The phone-number guidelines are looked up separately from middleMargin, so each must exist
      // under its own ID even if both sit at the same position.
      id = R.id.phone_numbers_middle_margin;
      Guideline phoneNumbersMiddleMargin = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumbersMiddleMargin == null) {
        break missingId;
      }

      id = R.id.phone_numbers_right_margin;
      Guideline phoneNumbersRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumbersRightMargin == null) {
        break missingId;
      }

      id = R.id.postcode_title;
      TextView postcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (postcodeTitle == null) {
        break missingId;
      }

      id = R.id.postcode_value;
      TextView postcodeValue = ViewBindings.findChildViewById(rootView, id);
      if (postcodeValue == null) {
        break missingId;
      }

      id = R.id.street_title;
      TextView streetTitle = ViewBindings.findChildViewById(rootView, id);
      if (streetTitle == null) {
        break missingId;
      }

      id = R.id.street_value;
      TextView streetValue = ViewBindings.findChildViewById(rootView, id);
      if (streetValue == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order.
      // Swapping two arguments of the same type, such as two TextViews, would still compile but
      // bind the wrong views. The cast throws ClassCastException if the root is not a ScrollView.
      return new PersonalDataDetailsBinding((ScrollView) rootView, addressContainer, addressEdit,
          addressLeftMargin, addressRightMargin, addressTitle, cityTitle, cityValue, contactTitle,
          contactsContainer, contactsLeftMargin, countryTitle, countryValue, emailEdit, emailError,
          emailTitle, emailValue, firstNameTitle, firstNameValue, landlineEdit, lastNameTitle,
          lastNameValue, middleMargin, mobileNumberTitle, mobileNumberValue, mobileNumbersEdit,
          nameContainer, nameEdit, nameLeftMargin, nameRightMargin, nameTitle, phoneNumberTitle,
          phoneNumberValue, phoneNumbersMiddleMargin, phoneNumbersRightMargin, postcodeTitle,
          postcodeValue, streetTitle, streetValue);
    }
    // getResourceName yields the package:type/entry form, so a missing street_value produces a
    // name ending in id/street_value.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means callers never receive a partly filled binding; the
    // message names only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
