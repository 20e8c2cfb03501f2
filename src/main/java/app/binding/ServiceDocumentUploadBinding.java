/*
 * Binds the fragment_service_document_upload layout, rooted in a ScrollView, to typed references
 * to twenty child views. These include image and text views, an EditText, a CardView, a
 * RecyclerView, two Guidelines and nested layouts. inflate produces the tree and passes its root
 * to bind, which resolves each child by id in a fixed order and constructs the binding only when
 * all twenty were found. A missing child ends bind with a NullPointerException naming that id, and
 * a child of the wrong class ends it with ClassCastException, so a mismatched layout fails at bind
 * time rather than on first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class ServiceDocumentUploadBinding implements ViewBinding {

  /**
   * Private root behind getRoot. It is the same view given to bind, cast to ScrollView.
   */
  @NonNull private final ScrollView root;

  @NonNull public final ImageView acceptImage;

  @NonNull public final ImageView changeImage;

  @NonNull public final Guideline leftMargin;

  @NonNull public final TextView maxUploadText;

  @NonNull public final CardView messageToUsCardView;

  @NonNull public final TextView messageToUsTitle;

  /**
   * The only editable widget in the binding. The field holds the EditText view itself, so reading
   * its text gives whatever it contains at that moment.
   */
  @NonNull public final EditText messageToUsValue;

  @NonNull public final TextView miscellaneousButton;

  @NonNull public final TextView powerOfAttorneyButton;

  /**
   * Bound as a plain RecyclerView; bind sets no adapter or layout manager on it.
   */
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final Guideline rightMargin;

  @NonNull public final TextView sendDocumentsButton;

  @NonNull public final LinearLayout subjectLinearLayout;

  @NonNull public final TextView subjectTitle;

  /**
   * uploadImageContainerLayout and uploadImageLayout are separate ids, each looked up on its own,
   * and bind does not check how they are nested.
   */
  @NonNull public final ConstraintLayout uploadImageContainerLayout;

  @NonNull public final ImageView uploadImageIcon;

  @NonNull public final ConstraintLayout uploadImageLayout;

  @NonNull public final ImageView uploadImagePreview;

  @NonNull public final TextView uploadImageTitle;

  @NonNull public final TextView uploadedDocumentsTitle;

  private ServiceDocumentUploadBinding(
      @NonNull ScrollView root,
      @NonNull ImageView acceptImage,
      @NonNull ImageView changeImage,
      @NonNull Guideline leftMargin,
      @NonNull TextView maxUploadText,
      @NonNull CardView messageToUsCardView,
      @NonNull TextView messageToUsTitle,
      @NonNull EditText messageToUsValue,
      @NonNull TextView miscellaneousButton,
      @NonNull TextView powerOfAttorneyButton,
      @NonNull RecyclerView recyclerView,
      @NonNull Guideline rightMargin,
      @NonNull TextView sendDocumentsButton,
      @NonNull LinearLayout subjectLinearLayout,
      @NonNull TextView subjectTitle,
      @NonNull ConstraintLayout uploadImageContainerLayout,
      @NonNull ImageView uploadImageIcon,
      @NonNull ConstraintLayout uploadImageLayout,
      @NonNull ImageView uploadImagePreview,
      @NonNull TextView uploadImageTitle,
      @NonNull TextView uploadedDocumentsTitle) {
    this.root = root;
    this.acceptImage = acceptImage;
    this.changeImage = changeImage;
    this.leftMargin = leftMargin;
    this.maxUploadText = maxUploadText;
    this.messageToUsCardView = messageToUsCardView;
    this.messageToUsTitle = messageToUsTitle;
    this.messageToUsValue = messageToUsValue;
    this.miscellaneousButton = miscellaneousButton;
    this.powerOfAttorneyButton = powerOfAttorneyButton;
    this.recyclerView = recyclerView;
    this.rightMargin = rightMargin;
    this.sendDocumentsButton = sendDocumentsButton;
    this.subjectLinearLayout = subjectLinearLayout;
    this.subjectTitle = subjectTitle;
    this.uploadImageContainerLayout = uploadImageContainerLayout;
    this.uploadImageIcon = uploadImageIcon;
    this.uploadImageLayout = uploadImageLayout;
    this.uploadImagePreview = uploadImagePreview;
    this.uploadImageTitle = uploadImageTitle;
    this.uploadedDocumentsTitle = uploadedDocumentsTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ServiceDocumentUploadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot is false so the inflated ScrollView
    // root comes back for bind, and it is added to parent by hand when attachToParent is true,
    // which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_service_document_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceDocumentUploadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id for the message. With
    // max_upload_text and recycler_view both absent, the message names max_upload_text, since that
    // lookup comes first.
    missingId: {
      id = R.id.accept_image;
      // The generic lookup casts to the declared type at this assignment. A view of another class
      // under the id throws ClassCastException instead of reaching the break.
      ImageView acceptImage = ViewBindings.findChildViewById(rootView, id);
      if (acceptImage == null) {
        break missingId;
      }

      id = R.id.change_image;
      ImageView changeImage = ViewBindings.findChildViewById(rootView, id);
      if (changeImage == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.max_upload_text;
      TextView maxUploadText = ViewBindings.findChildViewById(rootView, id);
      if (maxUploadText == null) {
        break missingId;
      }

      id = R.id.message_to_us_card_view;
      // CardView is the androidx class imported above, so the layout must use that class, or a
      // subclass, for this assignment to succeed.
      CardView messageToUsCardView = ViewBindings.findChildViewById(rootView, id);
      if (messageToUsCardView == null) {
        break missingId;
      }

      id = R.id.message_to_us_title;
      TextView messageToUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageToUsTitle == null) {
        break missingId;
      }

      id = R.id.message_to_us_value;
      // Typed as EditText. A plain TextView under message_to_us_value would fail the cast, since
      // EditText extends TextView and not the reverse.
      EditText messageToUsValue = ViewBindings.findChildViewById(rootView, id);
      if (messageToUsValue == null) {
        break missingId;
      }

      id = R.id.miscellaneous_button;
      TextView miscellaneousButton = ViewBindings.findChildViewById(rootView, id);
      if (miscellaneousButton == null) {
        break missingId;
      }

      id = R.id.power_of_attorney_button;
      TextView powerOfAttorneyButton = ViewBindings.findChildViewById(rootView, id);
      if (powerOfAttorneyButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Must be the androidx RecyclerView imported here; any other class under this id fails the
      // cast.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.send_documents_button;
      TextView sendDocumentsButton = ViewBindings.findChildViewById(rootView, id);
      if (sendDocumentsButton == null) {
        break missingId;
      }

      id = R.id.subject_linear_layout;
      LinearLayout subjectLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectLinearLayout == null) {
        break missingId;
      }

      id = R.id.subject_title;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.upload_image_container_layout;
      ConstraintLayout uploadImageContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageContainerLayout == null) {
        break missingId;
      }

      id = R.id.upload_image_icon;
      ImageView uploadImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageIcon == null) {
        break missingId;
      }

      id = R.id.upload_image_layout;
      ConstraintLayout uploadImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageLayout == null) {
        break missingId;
      }

      id = R.id.upload_image_preview;
      ImageView uploadImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (uploadImagePreview == null) {
        break missingId;
      }

      id = R.id.upload_image_title;
      TextView uploadImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageTitle == null) {
        break missingId;
      }

      id = R.id.uploaded_documents_title;
      TextView uploadedDocumentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadedDocumentsTitle == null) {
        break missingId;
      }

      // Every local is non-null by this point because each lookup broke out on null. The argument
      // order must match the constructor's, and since many arguments share a type (TextViews,
      // ImageViews, two ConstraintLayouts), a swap would still compile.
      return new ServiceDocumentUploadBinding(
          (ScrollView) rootView,
          acceptImage,
          changeImage,
          leftMargin,
          maxUploadText,
          messageToUsCardView,
          messageToUsTitle,
          messageToUsValue,
          miscellaneousButton,
          powerOfAttorneyButton,
          recyclerView,
          rightMargin,
          sendDocumentsButton,
          subjectLinearLayout,
          subjectTitle,
          uploadImageContainerLayout,
          uploadImageIcon,
          uploadImageLayout,
          uploadImagePreview,
          uploadImageTitle,
          uploadedDocumentsTitle);
    }
    // Only reached through a break. getResourceName converts the numeric id into its
    // package:type/entry name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
