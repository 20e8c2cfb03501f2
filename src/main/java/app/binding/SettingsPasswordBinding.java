/*
 * Wraps the inflated password-settings layout: a ScrollView root that holds two password
 * EditTexts, an error TextView, an info icon, two margin Guidelines and one outer
 * ConstraintLayout, plus five requirement rows. Each row has its own ConstraintLayout, ImageView
 * and TextView. inflate builds the view tree and passes the root to bind. bind looks up all
 * twenty-two children in a fixed order and constructs the object only after every lookup succeeds,
 * so each public field is non-null. Any missing id stops the lookups and throws an exception that
 * names that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class SettingsPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Stored and null-checked like the visible children; removing either guideline from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline leftMarginGuideline;

  /**
   * Bound from pw_cl; this is the outer container, separate from the five per-row containers
   * declared below.
   */
  @NonNull
  public final ConstraintLayout passwordContainer;

  @NonNull
  public final TextView passwordError;

  /**
   * Bound from pw_input1 and pw_input2, which bind looks up in that order; both must be present.
   */
  @NonNull
  public final EditText passwordInput1;

  @NonNull
  public final EditText passwordInput2;

  /**
   * The five requirement rows follow one pattern: a _cl container, an _iv icon and a _tv text.
   * Each row's three fields come from ids that share a prefix, so renaming a row means changing
   * all three ids together.
   */
  @NonNull
  public final ConstraintLayout passwordOneDigitContainer;

  @NonNull
  public final ImageView passwordOneDigitIcon;

  @NonNull
  public final TextView passwordOneDigitText;

  @NonNull
  public final ConstraintLayout passwordOneLetterContainer;

  @NonNull
  public final ImageView passwordOneLetterIcon;

  @NonNull
  public final TextView passwordOneLetterText;

  /**
   * Although this row's name says optional, bind treats its three views as required like every
   * other row's, so bind fails without them.
   */
  @NonNull
  public final ConstraintLayout passwordOptionalSpecialCharContainer;

  @NonNull
  public final ImageView passwordOptionalSpecialCharIcon;

  @NonNull
  public final TextView passwordOptionalSpecialCharText;

  @NonNull
  public final ConstraintLayout passwordRepeatingCharsContainer;

  @NonNull
  public final ImageView passwordRepeatingCharsIcon;

  @NonNull
  public final TextView passwordRepeatingCharsText;

  @NonNull
  public final ConstraintLayout passwordSizeContainer;

  @NonNull
  public final ImageView passwordSizeIcon;

  @NonNull
  public final TextView passwordSizeText;

  @NonNull
  public final Guideline rightMarginGuideline;

  /**
   * All twenty-three parameters are positional, and many share a type (six ConstraintLayouts, six
   * TextViews, six ImageViews, two EditTexts, two Guidelines), so a swapped argument compiles but
   * binds the wrong view.
   */
  private SettingsPasswordBinding(@NonNull ScrollView rootView, @NonNull ImageView infoIcon,
      @NonNull Guideline leftMarginGuideline, @NonNull ConstraintLayout passwordContainer,
      @NonNull TextView passwordError, @NonNull EditText passwordInput1,
      @NonNull EditText passwordInput2,
      @NonNull ConstraintLayout passwordOneDigitContainer, @NonNull ImageView passwordOneDigitIcon,
      @NonNull TextView passwordOneDigitText,
      @NonNull ConstraintLayout passwordOneLetterContainer,
      @NonNull ImageView passwordOneLetterIcon, @NonNull TextView passwordOneLetterText,
      @NonNull ConstraintLayout passwordOptionalSpecialCharContainer,
      @NonNull ImageView passwordOptionalSpecialCharIcon,
      @NonNull TextView passwordOptionalSpecialCharText,
      @NonNull ConstraintLayout passwordRepeatingCharsContainer,
      @NonNull ImageView passwordRepeatingCharsIcon, @NonNull TextView passwordRepeatingCharsText,
      @NonNull ConstraintLayout passwordSizeContainer, @NonNull ImageView passwordSizeIcon,
      @NonNull TextView passwordSizeText, @NonNull Guideline rightMarginGuideline) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.leftMarginGuideline = leftMarginGuideline;
    this.passwordContainer = passwordContainer;
    this.passwordError = passwordError;
    this.passwordInput1 = passwordInput1;
    this.passwordInput2 = passwordInput2;
    this.passwordOneDigitContainer = passwordOneDigitContainer;
    this.passwordOneDigitIcon = passwordOneDigitIcon;
    this.passwordOneDigitText = passwordOneDigitText;
    this.passwordOneLetterContainer = passwordOneLetterContainer;
    this.passwordOneLetterIcon = passwordOneLetterIcon;
    this.passwordOneLetterText = passwordOneLetterText;
    this.passwordOptionalSpecialCharContainer = passwordOptionalSpecialCharContainer;
    this.passwordOptionalSpecialCharIcon = passwordOptionalSpecialCharIcon;
    this.passwordOptionalSpecialCharText = passwordOptionalSpecialCharText;
    this.passwordRepeatingCharsContainer = passwordRepeatingCharsContainer;
    this.passwordRepeatingCharsIcon = passwordRepeatingCharsIcon;
    this.passwordRepeatingCharsText = passwordRepeatingCharsText;
    this.passwordSizeContainer = passwordSizeContainer;
    this.passwordSizeIcon = passwordSizeIcon;
    this.passwordSizeText = passwordSizeText;
    this.rightMarginGuideline = rightMarginGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives matching layout params, while attachment is left
    // to the addView below. Calling with attachToParent true and a null parent throws a
    // NullPointerException at that call.
    View root = inflater.inflate(R.layout.fragment_settings_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPasswordBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so the last id tried is still available after a break.
    // For example, if pw_input2 is missing, id equals R.id.pw_input2 and no later row is searched.
    int id;
    missingId: {
      // The lookups run in field declaration order; changing the order here changes only which
      // missing id is reported first, not which views are required.
      id = R.id.info;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.leftMargin;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.pw_cl;
      ConstraintLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.pw_error;
      TextView passwordError = ViewBindings.findChildViewById(rootView, id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.pw_input1;
      EditText passwordInput1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput1 == null) {
        break missingId;
      }

      id = R.id.pw_input2;
      EditText passwordInput2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput2 == null) {
        break missingId;
      }

      id = R.id.pw_one_digit_cl;
      ConstraintLayout passwordOneDigitContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordOneDigitContainer == null) {
        break missingId;
      }

      id = R.id.pw_one_digit_iv;
      ImageView passwordOneDigitIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordOneDigitIcon == null) {
        break missingId;
      }

      id = R.id.pw_one_digit_tv;
      TextView passwordOneDigitText = ViewBindings.findChildViewById(rootView, id);
      if (passwordOneDigitText == null) {
        break missingId;
      }

      id = R.id.pw_one_letter_cl;
      ConstraintLayout passwordOneLetterContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordOneLetterContainer == null) {
        break missingId;
      }

      id = R.id.pw_one_letter_iv;
      ImageView passwordOneLetterIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordOneLetterIcon == null) {
        break missingId;
      }

      id = R.id.pw_one_letter_tv;
      TextView passwordOneLetterText = ViewBindings.findChildViewById(rootView, id);
      if (passwordOneLetterText == null) {
        break missingId;
      }

      // The three lookups for each row run in container, icon, text order, so a row with no
      // container is reported by its _cl id even if its icon and text are also missing.
      id = R.id.pw_optional_special_char_cl;
      ConstraintLayout passwordOptionalSpecialCharContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordOptionalSpecialCharContainer == null) {
        break missingId;
      }

      id = R.id.pw_optional_special_char_iv;
      ImageView passwordOptionalSpecialCharIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordOptionalSpecialCharIcon == null) {
        break missingId;
      }

      id = R.id.pw_optional_special_char_tv;
      TextView passwordOptionalSpecialCharText = ViewBindings.findChildViewById(rootView, id);
      if (passwordOptionalSpecialCharText == null) {
        break missingId;
      }

      id = R.id.pw_repeating_chars_cl;
      ConstraintLayout passwordRepeatingCharsContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeatingCharsContainer == null) {
        break missingId;
      }

      id = R.id.pw_repeating_chars_iv;
      ImageView passwordRepeatingCharsIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeatingCharsIcon == null) {
        break missingId;
      }

      id = R.id.pw_repeating_chars_tv;
      TextView passwordRepeatingCharsText = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeatingCharsText == null) {
        break missingId;
      }

      id = R.id.pw_size_cl;
      ConstraintLayout passwordSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordSizeContainer == null) {
        break missingId;
      }

      id = R.id.pw_size_iv;
      ImageView passwordSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordSizeIcon == null) {
        break missingId;
      }

      id = R.id.pw_size_tv;
      TextView passwordSizeText = ViewBindings.findChildViewById(rootView, id);
      if (passwordSizeText == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means all twenty-two children
      // were found.
      id = R.id.rightMargin;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView; a different root type
      // throws a ClassCastException even when every child was found.
      return new SettingsPasswordBinding((ScrollView) rootView, infoIcon, leftMarginGuideline,
          passwordContainer, passwordError, passwordInput1, passwordInput2,
          passwordOneDigitContainer, passwordOneDigitIcon, passwordOneDigitText,
          passwordOneLetterContainer, passwordOneLetterIcon, passwordOneLetterText,
          passwordOptionalSpecialCharContainer, passwordOptionalSpecialCharIcon,
          passwordOptionalSpecialCharText, passwordRepeatingCharsContainer,
          passwordRepeatingCharsIcon, passwordRepeatingCharsText, passwordSizeContainer,
          passwordSizeIcon, passwordSizeText, rightMarginGuideline);
    }
    // Converts the numeric id left by the failed step into its resource name, so the message
    // reads, for example, Missing required view with ID: followed by the full name of pw_size_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
