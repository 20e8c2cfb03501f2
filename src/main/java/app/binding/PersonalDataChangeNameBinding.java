/*
 * Binds the name-change layout, whose root is a ScrollView, to typed fields: name titles and
 * values, two upload areas with their images and titles, confirmation views, and two guidelines.
 * inflate creates the tree from fragment_personal_data_change_name and passes it to bind. bind
 * looks up twenty-one children in a fixed order and throws on the first absent one; otherwise it
 * hands them all to the private constructor. The binding holds only these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

/**
 * ViewBinding class for fragment_personal_data_change_name.xml
 */
public final class PersonalDataChangeNameBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a ScrollView, so getRoot returns that type and
   * bind casts the received view to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView changeFirstImage;

  @NonNull
  public final TextView changeNameTitle;

  @NonNull
  public final ImageView changeSecondImage;

  @NonNull
  public final TextView confirmDetails;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ImageView firstFullImage;

  @NonNull
  public final TextView firstNameTitle;

  @NonNull
  public final TextView firstNameValue;

  @NonNull
  public final ImageView firstUploadImage;

  @NonNull
  public final TextView firstUploadImageTitle;

  @NonNull
  public final TextView imageInformation;

  @NonNull
  public final TextView lastNameTitle;

  @NonNull
  public final TextView lastNameValue;

  /**
   * Guidelines are bound like any other child, so the layout must declare both for bind to
   * succeed.
   */
  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final ImageView secondFullImage;

  @NonNull
  public final ImageView secondUploadImage;

  @NonNull
  public final TextView secondUploadImageTitle;

  @NonNull
  public final ConstraintLayout uploadFirstImageLayout;

  @NonNull
  public final ConstraintLayout uploadSecondImageLayout;

  private PersonalDataChangeNameBinding(@NonNull ScrollView rootView,
      @NonNull ImageView changeFirstImage, @NonNull TextView changeNameTitle,
      @NonNull ImageView changeSecondImage, @NonNull TextView confirmDetails,
      @NonNull ImageView confirmImage, @NonNull TextView confirmText,
      @NonNull ImageView firstFullImage, @NonNull TextView firstNameTitle,
      @NonNull TextView firstNameValue, @NonNull ImageView firstUploadImage,
      @NonNull TextView firstUploadImageTitle, @NonNull TextView imageInformation,
      @NonNull TextView lastNameTitle, @NonNull TextView lastNameValue,
      @NonNull Guideline leftMargin, @NonNull Guideline rightMargin,
      @NonNull ImageView secondFullImage, @NonNull ImageView secondUploadImage,
      @NonNull TextView secondUploadImageTitle, @NonNull ConstraintLayout uploadFirstImageLayout,
      @NonNull ConstraintLayout uploadSecondImageLayout) {
    this.rootView = rootView;
    this.changeFirstImage = changeFirstImage;
    this.changeNameTitle = changeNameTitle;
    this.changeSecondImage = changeSecondImage;
    this.confirmDetails = confirmDetails;
    this.confirmImage = confirmImage;
    this.confirmText = confirmText;
    this.firstFullImage = firstFullImage;
    this.firstNameTitle = firstNameTitle;
    this.firstNameValue = firstNameValue;
    this.firstUploadImage = firstUploadImage;
    this.firstUploadImageTitle = firstUploadImageTitle;
    this.imageInformation = imageInformation;
    this.lastNameTitle = lastNameTitle;
    this.lastNameValue = lastNameValue;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.secondFullImage = secondFullImage;
    this.secondUploadImage = secondUploadImage;
    this.secondUploadImageTitle = secondUploadImageTitle;
    this.uploadFirstImageLayout = uploadFirstImageLayout;
    this.uploadSecondImageLayout = uploadSecondImageLayout;
  }

  /**
   * Returns the ScrollView that bind received, which is the view to attach or display.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout parameters without attaching; attaching
    // happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_personal_data_change_name, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDataChangeNameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves the block with id set to the view that was not found; only a full
    // pass reaches the constructor call. For example, if confirm_image is missing, the first four
    // lookups succeed and the message names confirm_image.
    missingId: {
      // Order matters only for reporting: when several views are absent, the earliest in this
      // sequence is named.
      id = R.id.change_first_image;
      ImageView changeFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (changeFirstImage == null) {
        break missingId;
      }

      id = R.id.change_name_title;
      TextView changeNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeNameTitle == null) {
        break missingId;
      }

      id = R.id.change_second_image;
      ImageView changeSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (changeSecondImage == null) {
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

      id = R.id.first_full_image;
      ImageView firstFullImage = ViewBindings.findChildViewById(rootView, id);
      if (firstFullImage == null) {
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

      id = R.id.first_upload_image;
      ImageView firstUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (firstUploadImage == null) {
        break missingId;
      }

      id = R.id.first_upload_image_title;
      TextView firstUploadImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstUploadImageTitle == null) {
        break missingId;
      }

      id = R.id.image_information;
      TextView imageInformation = ViewBindings.findChildViewById(rootView, id);
      if (imageInformation == null) {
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

      // left_margin and right_margin are also looked up by the card binding, so they share one
      // R.id value across layouts; each search stays within the rootView passed to bind.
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

      id = R.id.second_full_image;
      ImageView secondFullImage = ViewBindings.findChildViewById(rootView, id);
      if (secondFullImage == null) {
        break missingId;
      }

      id = R.id.second_upload_image;
      ImageView secondUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (secondUploadImage == null) {
        break missingId;
      }

      id = R.id.second_upload_image_title;
      TextView secondUploadImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondUploadImageTitle == null) {
        break missingId;
      }

      id = R.id.upload_first_image_layout;
      ConstraintLayout uploadFirstImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadFirstImageLayout == null) {
        break missingId;
      }

      // Last lookup in the sequence; a missing upload_second_image_layout is reported only when
      // every earlier view was found.
      id = R.id.upload_second_image_layout;
      ConstraintLayout uploadSecondImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadSecondImageLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, which can only happen
      // after all twenty-one lookups have succeeded.
      return new PersonalDataChangeNameBinding((ScrollView) rootView, changeFirstImage,
          changeNameTitle, changeSecondImage, confirmDetails, confirmImage, confirmText,
          firstFullImage, firstNameTitle, firstNameValue, firstUploadImage, firstUploadImageTitle,
          imageInformation, lastNameTitle, lastNameValue, leftMargin, rightMargin, secondFullImage,
          secondUploadImage, secondUploadImageTitle, uploadFirstImageLayout,
          uploadSecondImageLayout);
    }
    // id holds the failed lookup; getResourceName gives its package:id/entry form, for example
    // ending in ":id/confirm_image".
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying the resource name, so a caller sees which view was
    // missing rather than a bare null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
