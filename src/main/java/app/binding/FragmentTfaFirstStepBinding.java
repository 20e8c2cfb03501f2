/*
 * Binds the fragment_tfa_first_step layout: an address block of title and value text pairs for
 * street, postcode, city and country, content and optional text sections, three guidelines, and a
 * submitButton typed as a TextView. inflate passes the inflated root to bind, which resolves all
 * nineteen children by id in field order and only then calls the private constructor. The first id
 * not found ends the search and is reported by resource name in a NullPointerException, and the
 * root must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class FragmentTfaFirstStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * addressContainer, optionalInfo and variableContent are ConstraintLayouts found among the
   * root's descendants and are bound separately from the text views.
   */
  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final TextView cityTitle;

  @NonNull
  public final TextView cityValue;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final TextView countryValue;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline middle;

  @NonNull
  public final TextView optionalContent;

  @NonNull
  public final ConstraintLayout optionalInfo;

  @NonNull
  public final TextView optionalTitle;

  @NonNull
  public final TextView postcodeTitle;

  @NonNull
  public final TextView postcodeValue;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView streetTitle;

  @NonNull
  public final TextView streetValue;

  /**
   * submitButton is typed TextView, so the view under that id only has to be a TextView or a
   * subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final TextView submitButton;

  @NonNull
  public final ConstraintLayout variableContent;

  /**
   * Takes the root plus the nineteen views in field order; bind calls it only after every lookup
   * succeeded, which keeps every field non-null.
   */
  private FragmentTfaFirstStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addressContainer, @NonNull TextView cityTitle,
      @NonNull TextView cityValue, @NonNull TextView content, @NonNull TextView contentTitle,
      @NonNull TextView countryTitle, @NonNull TextView countryValue,
      @NonNull Guideline leftMargin, @NonNull Guideline middle, @NonNull TextView optionalContent,
      @NonNull ConstraintLayout optionalInfo, @NonNull TextView optionalTitle,
      @NonNull TextView postcodeTitle, @NonNull TextView postcodeValue,
      @NonNull Guideline rightMargin, @NonNull TextView streetTitle, @NonNull TextView streetValue,
      @NonNull TextView submitButton, @NonNull ConstraintLayout variableContent) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.cityTitle = cityTitle;
    this.cityValue = cityValue;
    this.content = content;
    this.contentTitle = contentTitle;
    this.countryTitle = countryTitle;
    this.countryValue = countryValue;
    this.leftMargin = leftMargin;
    this.middle = middle;
    this.optionalContent = optionalContent;
    this.optionalInfo = optionalInfo;
    this.optionalTitle = optionalTitle;
    this.postcodeTitle = postcodeTitle;
    this.postcodeValue = postcodeValue;
    this.rightMargin = rightMargin;
    this.streetTitle = streetTitle;
    this.streetValue = streetValue;
    this.submitButton = submitButton;
    this.variableContent = variableContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTfaFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the method receives the layout root; parent, if given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_tfa_first_step, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTfaFirstStepBinding bind(@NonNull View rootView) {
    // Set before every lookup so that a break leaves it naming the view that was not found.
    int id;
    // Lookups run top to bottom and stop at the first null. For example, if city_value is missing,
    // address_container and city_title were found, the exception names city_value, and the
    // remaining sixteen ids are never checked.
    missingId: {
      id = R.id.address_container;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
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

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Ids in this layout mix naming styles: contentTitle, optionalInfo and submitButton are
      // camelCase while city_title and street_value use underscores. Each lookup must use the
      // exact R.id name.
      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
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

      // R.id.leftMargin is a different resource from R.id.left_margin, so this layout's guideline
      // must be declared under the camelCase name.
      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      // This id comes from a library's R class rather than the app's own.
      id = com.google.android.material.R.id.middle;
      Guideline middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.optionalContent;
      TextView optionalContent = ViewBindings.findChildViewById(rootView, id);
      if (optionalContent == null) {
        break missingId;
      }

      id = R.id.optionalInfo;
      ConstraintLayout optionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (optionalInfo == null) {
        break missingId;
      }

      id = R.id.optionalTitle;
      TextView optionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionalTitle == null) {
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

      // The same applies here: R.id.rightMargin and R.id.right_margin are separate ids.
      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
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

      id = R.id.submitButton;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.variableContent;
      ConstraintLayout variableContent = ViewBindings.findChildViewById(rootView, id);
      if (variableContent == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views; the root must be a ConstraintLayout
      // for this cast to succeed.
      return new FragmentTfaFirstStepBinding((ConstraintLayout) rootView, addressContainer,
          cityTitle, cityValue, content, contentTitle, countryTitle, countryValue, leftMargin,
          middle, optionalContent, optionalInfo, optionalTitle, postcodeTitle, postcodeValue,
          rightMargin, streetTitle, streetValue, submitButton, variableContent);
    }
    // getResourceName converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
