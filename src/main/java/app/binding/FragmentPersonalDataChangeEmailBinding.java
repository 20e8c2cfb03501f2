package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

/**
 * Holds the form of fragment_personal_data_change_email: the new address and its repetition, each
 * with a title, an edit field and an error text. All six views are required.
 */
public final class FragmentPersonalDataChangeEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final EditText repeatEmailEdit;

  @NonNull
  public final TextView repeatEmailError;

  @NonNull
  public final TextView repeatEmailTitle;

  private FragmentPersonalDataChangeEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText emailEdit, @NonNull TextView emailError, @NonNull TextView emailTitle,
      @NonNull EditText repeatEmailEdit, @NonNull TextView repeatEmailError,
      @NonNull TextView repeatEmailTitle) {
    this.rootView = rootView;
    this.emailEdit = emailEdit;
    this.emailError = emailError;
    this.emailTitle = emailTitle;
    this.repeatEmailEdit = repeatEmailEdit;
    this.repeatEmailError = repeatEmailError;
    this.repeatEmailTitle = repeatEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDataChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personal_data_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDataChangeEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.repeat_email_edit;
      EditText repeatEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (repeatEmailEdit == null) {
        break missingId;
      }

      id = R.id.repeat_email_error;
      TextView repeatEmailError = ViewBindings.findChildViewById(rootView, id);
      if (repeatEmailError == null) {
        break missingId;
      }

      id = R.id.repeat_email_title;
      TextView repeatEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (repeatEmailTitle == null) {
        break missingId;
      }

      return new FragmentPersonalDataChangeEmailBinding((ConstraintLayout) rootView, emailEdit,
          emailError, emailTitle, repeatEmailEdit, repeatEmailError, repeatEmailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
