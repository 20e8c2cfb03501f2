/*
 * Binds a settings screen: a ScrollView root whose descendants include nested ConstraintLayouts, a
 * question row with icon, divider line and a Group, an EditText for an answer, an info row with
 * icon and text, a logo, a button and two Guidelines. inflate builds the views from the layout and
 * hands the root to bind. bind resolves seventeen children by id in a fixed order, and the first
 * id not found ends the lookup with a NullPointerException naming it. Only the three-argument
 * inflate is offered, so callers always pass a parent, possibly null, and an attach flag.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solbenex.onlinebanking.R;

public final class SettingsMastercardBinding implements ViewBinding {
  /**
   * A ScrollView accepts a single direct child, so the bound views sit deeper in nested layouts.
   * findChildViewById reaches them by searching the descendants of the root's children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView answerTitle;

  /**
   * A Guideline is an invisible ConstraintLayout helper that other views are positioned against.
   * This one is bound from R.id.leftMargin, so the field and id names differ.
   */
  @NonNull
  public final Guideline leftMarginGuideline;

  /**
   * This is the only editable view in the binding, and the binding keeps no copy of its text, so
   * the current input must be read from the view itself.
   */
  @NonNull
  public final EditText mastercardAnswer;

  /**
   * Declared as TextView, so it acts as a button only through whatever click listener is set on
   * it.
   */
  @NonNull
  public final TextView mastercardButton;

  @NonNull
  public final ConstraintLayout mastercardLayout;

  @NonNull
  public final TextView mastercardDesc;

  @NonNull
  public final ConstraintLayout mastercardInfo;

  @NonNull
  public final ImageView mastercardInfoIcon;

  @NonNull
  public final TextView mastercardInfoText;

  @NonNull
  public final ImageView mastercardLogo;

  @NonNull
  public final TextView mastercardQuestion;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references, overriding
   * the visibility those views set individually.
   */
  @NonNull
  public final Group mastercardQuestionGroup;

  @NonNull
  public final ImageView mastercardQuestionIcon;

  /**
   * Typed only as View, so nothing beyond View methods is available without a cast.
   */
  @NonNull
  public final View mastercardQuestionLine;

  @NonNull
  public final TextView mcPickerTitle;

  @NonNull
  public final ConstraintLayout questionLayout;

  /**
   * Bound from R.id.rightMargin, the counterpart of the left guideline.
   */
  @NonNull
  public final Guideline rightMarginGuideline;

  /**
   * Private, so instances come only from bind, and each field is guaranteed non-null.
   */
  private SettingsMastercardBinding(@NonNull ScrollView rootView, @NonNull TextView answerTitle,
      @NonNull Guideline leftMarginGuideline, @NonNull EditText mastercardAnswer,
      @NonNull TextView mastercardButton, @NonNull ConstraintLayout mastercardLayout,
      @NonNull TextView mastercardDesc, @NonNull ConstraintLayout mastercardInfo,
      @NonNull ImageView mastercardInfoIcon, @NonNull TextView mastercardInfoText,
      @NonNull ImageView mastercardLogo, @NonNull TextView mastercardQuestion,
      @NonNull Group mastercardQuestionGroup, @NonNull ImageView mastercardQuestionIcon,
      @NonNull View mastercardQuestionLine, @NonNull TextView mcPickerTitle,
      @NonNull ConstraintLayout questionLayout, @NonNull Guideline rightMarginGuideline) {
    this.rootView = rootView;
    this.answerTitle = answerTitle;
    this.leftMarginGuideline = leftMarginGuideline;
    this.mastercardAnswer = mastercardAnswer;
    this.mastercardButton = mastercardButton;
    this.mastercardLayout = mastercardLayout;
    this.mastercardDesc = mastercardDesc;
    this.mastercardInfo = mastercardInfo;
    this.mastercardInfoIcon = mastercardInfoIcon;
    this.mastercardInfoText = mastercardInfoText;
    this.mastercardLogo = mastercardLogo;
    this.mastercardQuestion = mastercardQuestion;
    this.mastercardQuestionGroup = mastercardQuestionGroup;
    this.mastercardQuestionIcon = mastercardQuestionIcon;
    this.mastercardQuestionLine = mastercardQuestionLine;
    this.mcPickerTitle = mcPickerTitle;
    this.questionLayout = questionLayout;
    this.rightMarginGuideline = rightMarginGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMastercardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent so that parent only supplies layout params. addView below
    // attaches it on request, and a true flag with a null parent throws at that call.
    View root = inflater.inflate(R.layout.fragment_settings_mastercard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMastercardBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Order matters for the message: when several ids are absent, the error names the earliest in
    // this sequence, for example answer_title ahead of any later one.
    missingId: {
      id = R.id.answer_title;
      TextView answerTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      id = R.id.leftMargin;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.mastercard_answer;
      EditText mastercardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (mastercardAnswer == null) {
        break missingId;
      }

      id = R.id.mastercard_button;
      TextView mastercardButton = ViewBindings.findChildViewById(rootView, id);
      if (mastercardButton == null) {
        break missingId;
      }

      id = R.id.mastercard_cl;
      ConstraintLayout mastercardLayout = ViewBindings.findChildViewById(rootView, id);
      if (mastercardLayout == null) {
        break missingId;
      }

      id = R.id.mastercard_desc;
      TextView mastercardDesc = ViewBindings.findChildViewById(rootView, id);
      if (mastercardDesc == null) {
        break missingId;
      }

      id = R.id.mastercard_info;
      ConstraintLayout mastercardInfo = ViewBindings.findChildViewById(rootView, id);
      if (mastercardInfo == null) {
        break missingId;
      }

      id = R.id.mastercard_info_iv;
      ImageView mastercardInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (mastercardInfoIcon == null) {
        break missingId;
      }

      id = R.id.mastercard_info_tv;
      TextView mastercardInfoText = ViewBindings.findChildViewById(rootView, id);
      if (mastercardInfoText == null) {
        break missingId;
      }

      id = R.id.mastercard_logo;
      ImageView mastercardLogo = ViewBindings.findChildViewById(rootView, id);
      if (mastercardLogo == null) {
        break missingId;
      }

      id = R.id.mastercard_question;
      TextView mastercardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (mastercardQuestion == null) {
        break missingId;
      }

      id = R.id.mastercard_question_group;
      // A Group can be found like any view because ConstraintLayout helpers are View subclasses
      // carrying their own ids.
      Group mastercardQuestionGroup = ViewBindings.findChildViewById(rootView, id);
      if (mastercardQuestionGroup == null) {
        break missingId;
      }

      id = R.id.mastercard_question_iv;
      ImageView mastercardQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (mastercardQuestionIcon == null) {
        break missingId;
      }

      id = R.id.mastercard_question_line;
      View mastercardQuestionLine = ViewBindings.findChildViewById(rootView, id);
      if (mastercardQuestionLine == null) {
        break missingId;
      }

      id = R.id.mc_picker_title;
      TextView mcPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcPickerTitle == null) {
        break missingId;
      }

      id = R.id.question_cl;
      ConstraintLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all seventeen lookups succeed, so a root of another
      // type raises ClassCastException instead of the missing-view message.
      return new SettingsMastercardBinding((ScrollView) rootView, answerTitle, leftMarginGuideline,
          mastercardAnswer, mastercardButton, mastercardLayout, mastercardDesc, mastercardInfo,
          mastercardInfoIcon, mastercardInfoText, mastercardLogo, mastercardQuestion,
          mastercardQuestionGroup, mastercardQuestionIcon, mastercardQuestionLine, mcPickerTitle,
          questionLayout, rightMarginGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
