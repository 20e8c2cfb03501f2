/*
 * Holds typed references to the views of the activity_change_reference_number layout, so callers
 * reach each widget through a field instead of looking it up by ID. A caller either inflates the
 * layout through one of the inflate methods or hands an already inflated root to bind. Both paths
 * end in bind, which resolves every required ID under the root and passes the results to the
 * private constructor. If any lookup fails, no instance is built and bind throws a
 * NullPointerException naming the missing ID. The header child is wrapped in its own HeaderBinding
 * rather than kept as a plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

/**
 * Instances come only from bind, since the constructor is private, so every view stored here was
 * checked non-null before construction.
 */
public final class ActivityChangeReferenceNumberBinding implements ViewBinding {
  /**
   * The root handed to bind and returned by getRoot; the cast in bind guarantees it is a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountIban;

  @NonNull
  public final TextView accountIbanDesc;

  @NonNull
  public final EditText accountOwner;

  @NonNull
  public final TextView accountOwnerDesc;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView checkInfo;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout frame;

  /**
   * A nested binding built from the header view, so the header's own children are reached through
   * this object.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final EditText iban;

  @NonNull
  public final TextView ibanDesc;

  @NonNull
  public final TextView ibanError;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Button okayBtn;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final CoordinatorLayout snackBarHolder;

  @NonNull
  public final Guideline toolbarEnd;

  private ActivityChangeReferenceNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountIban, @NonNull TextView accountIbanDesc,
      @NonNull EditText accountOwner, @NonNull TextView accountOwnerDesc,
      @NonNull TextView cancelBtn, @NonNull CheckBox check, @NonNull TextView checkInfo,
      @NonNull TextView checkText, @NonNull ConstraintLayout content, @NonNull FrameLayout frame,
      @NonNull HeaderBinding header, @NonNull EditText iban, @NonNull TextView ibanDesc,
      @NonNull TextView ibanError, @NonNull Guideline leftMargin, @NonNull Button okayBtn,
      @NonNull Guideline rightMargin, @NonNull CoordinatorLayout snackBarHolder,
      @NonNull Guideline toolbarEnd) {
    this.rootView = rootView;
    this.accountIban = accountIban;
    this.accountIbanDesc = accountIbanDesc;
    this.accountOwner = accountOwner;
    this.accountOwnerDesc = accountOwnerDesc;
    this.cancelBtn = cancelBtn;
    this.check = check;
    this.checkInfo = checkInfo;
    this.checkText = checkText;
    this.content = content;
    this.frame = frame;
    this.header = header;
    this.iban = iban;
    this.ibanDesc = ibanDesc;
    this.ibanError = ibanError;
    this.leftMargin = leftMargin;
    this.okayBtn = okayBtn;
    this.rightMargin = rightMargin;
    this.snackBarHolder = snackBarHolder;
    this.toolbarEnd = toolbarEnd;
  }

  /**
   * Returns the same view passed to bind; on the inflate paths that is the layout's own root,
   * never the parent container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityChangeReferenceNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so LayoutInflater returns the layout's own root rather than
   * the parent, while a non-null parent still supplies matching layout parameters. Attaching
   * happens afterwards through addView; when attachToParent is true, parent must be non-null,
   * otherwise the addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivityChangeReferenceNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_reference_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required ID in a fixed order inside the labeled block, and the first lookup that
   * returns null breaks out, so only the first missing view is reported. For example, if
   * account_iban through check_text are found but content is absent, id equals R.id.content at the
   * break and the message carries that name. The root is cast to ConstraintLayout only after all
   * lookups succeed, so a root of another type fails with ClassCastException there.
   */
  @NonNull
  public static ActivityChangeReferenceNumberBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_iban;
      EditText accountIban = ViewBindings.findChildViewById(rootView, id);
      if (accountIban == null) {
        break missingId;
      }

      id = R.id.account_iban_desc;
      TextView accountIbanDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountIbanDesc == null) {
        break missingId;
      }

      id = R.id.account_owner;
      EditText accountOwner = ViewBindings.findChildViewById(rootView, id);
      if (accountOwner == null) {
        break missingId;
      }

      id = R.id.account_owner_desc;
      TextView accountOwnerDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountOwnerDesc == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_info;
      TextView checkInfo = ViewBindings.findChildViewById(rootView, id);
      if (checkInfo == null) {
        break missingId;
      }

      id = R.id.check_text;
      TextView checkText = ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The header is fetched as a plain View and then handed to HeaderBinding.bind; the null
      // check must come first so that call never receives null.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.iban;
      EditText iban = ViewBindings.findChildViewById(rootView, id);
      if (iban == null) {
        break missingId;
      }

      id = R.id.iban_desc;
      TextView ibanDesc = ViewBindings.findChildViewById(rootView, id);
      if (ibanDesc == null) {
        break missingId;
      }

      id = R.id.ibanError;
      TextView ibanError = ViewBindings.findChildViewById(rootView, id);
      if (ibanError == null) {
        break missingId;
      }

      id = R.id.leftMargin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.okayBtn;
      Button okayBtn = ViewBindings.findChildViewById(rootView, id);
      if (okayBtn == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.snackBarHolder;
      CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackBarHolder == null) {
        break missingId;
      }

      id = R.id.toolbar_end;
      Guideline toolbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEnd == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; any break skips this return and falls
      // through to the throw below.
      return new ActivityChangeReferenceNumberBinding((ConstraintLayout) rootView, accountIban,
          accountIbanDesc, accountOwner, accountOwnerDesc, cancelBtn, check, checkInfo, checkText,
          content, frame, headerBinding, iban, ibanDesc, ibanError, leftMargin, okayBtn,
          rightMargin, snackBarHolder, toolbarEnd);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
