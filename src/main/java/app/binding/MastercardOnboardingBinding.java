/*
 * Binds a layout rooted in a ScrollView and exposes twenty child views as public final fields,
 * among them an EditText, a ConstraintLayout Group and an untyped View. inflate builds the tree
 * without letting the inflater attach it, optionally adds it to the parent, then calls bind. bind
 * resolves each ID in turn and throws with the name of the first absent one. When all are present
 * it passes all twenty to the private constructor. The binding keeps no other state, so each
 * inflated tree needs its own instance.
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

public final class MastercardOnboardingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView answerTitle;

  /**
   * Resolved from the camelCase ID leftMargin rather than a snake_case one, so the field name and
   * the layout ID are spelled differently.
   */
  @NonNull
  public final Guideline leftMarginGuideline;

  /**
   * Field names here do not always mirror IDs: this field and the two info views that follow come
   * from IDs ending in _cl, _iv and _tv.
   */
  @NonNull
  public final ConstraintLayout mastercardLayout;

  @NonNull
  public final ImageView mastercardInfoImage;

  @NonNull
  public final TextView mastercardInfoText;

  /**
   * Group is a ConstraintLayout helper that is itself a View in the hierarchy, so the same child
   * lookup that finds ordinary widgets finds it.
   */
  @NonNull
  public final Group mastercardQuestionGroup;

  /**
   * Declared as plain View, so any widget class under this ID satisfies the lookup and no narrower
   * cast can fail.
   */
  @NonNull
  public final View mastercardQuestionLine;

  @NonNull
  public final TextView mcPickerTitle;

  /**
   * The only EditText in this binding; typing the field this way lets callers read or change its
   * text without a cast.
   */
  @NonNull
  public final EditText onboardingMastercardAnswer;

  /**
   * Bound as TextView although the name suggests a button, so any TextView subclass, Button
   * included, satisfies the lookup.
   */
  @NonNull
  public final TextView onboardingMastercardButton;

  @NonNull
  public final TextView onboardingMastercardDesc;

  @NonNull
  public final ConstraintLayout onboardingMastercardInfo;

  @NonNull
  public final ImageView onboardingMastercardLogo;

  @NonNull
  public final TextView onboardingMastercardQuestion;

  @NonNull
  public final ImageView onboardingMastercardQuestionIv;

  @NonNull
  public final TextView onboardingMastercardSkip;

  @NonNull
  public final TextView onboardingMastercardStep;

  @NonNull
  public final TextView onboardingMastercardTitle;

  /**
   * Resolved from R.id.question_cl; like the other _cl field it is a ConstraintLayout nested
   * inside the root.
   */
  @NonNull
  public final ConstraintLayout questionCl;

  /**
   * Resolved from the camelCase ID rightMargin, matching the spelling used for the left guideline.
   */
  @NonNull
  public final Guideline rightMarginGuideline;

  private MastercardOnboardingBinding(@NonNull ScrollView rootView, @NonNull TextView answerTitle,
      @NonNull Guideline leftMarginGuideline, @NonNull ConstraintLayout mastercardLayout,
      @NonNull ImageView mastercardInfoImage, @NonNull TextView mastercardInfoText,
      @NonNull Group mastercardQuestionGroup, @NonNull View mastercardQuestionLine,
      @NonNull TextView mcPickerTitle, @NonNull EditText onboardingMastercardAnswer,
      @NonNull TextView onboardingMastercardButton, @NonNull TextView onboardingMastercardDesc,
      @NonNull ConstraintLayout onboardingMastercardInfo, @NonNull ImageView onboardingMastercardLogo,
      @NonNull TextView onboardingMastercardQuestion, @NonNull ImageView onboardingMastercardQuestionIv,
      @NonNull TextView onboardingMastercardSkip, @NonNull TextView onboardingMastercardStep,
      @NonNull TextView onboardingMastercardTitle, @NonNull ConstraintLayout questionCl,
      @NonNull Guideline rightMarginGuideline) {
    this.rootView = rootView;
    this.answerTitle = answerTitle;
    this.leftMarginGuideline = leftMarginGuideline;
    this.mastercardLayout = mastercardLayout;
    this.mastercardInfoImage = mastercardInfoImage;
    this.mastercardInfoText = mastercardInfoText;
    this.mastercardQuestionGroup = mastercardQuestionGroup;
    this.mastercardQuestionLine = mastercardQuestionLine;
    this.mcPickerTitle = mcPickerTitle;
    this.onboardingMastercardAnswer = onboardingMastercardAnswer;
    this.onboardingMastercardButton = onboardingMastercardButton;
    this.onboardingMastercardDesc = onboardingMastercardDesc;
    this.onboardingMastercardInfo = onboardingMastercardInfo;
    this.onboardingMastercardLogo = onboardingMastercardLogo;
    this.onboardingMastercardQuestion = onboardingMastercardQuestion;
    this.onboardingMastercardQuestionIv = onboardingMastercardQuestionIv;
    this.onboardingMastercardSkip = onboardingMastercardSkip;
    this.onboardingMastercardStep = onboardingMastercardStep;
    this.onboardingMastercardTitle = onboardingMastercardTitle;
    this.questionCl = questionCl;
    this.rightMarginGuideline = rightMarginGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MastercardOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the ScrollView root itself; the
    // parent only supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_onboarding_mastercard, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true; otherwise
    // addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastercardOnboardingBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // id lives outside the labelled block, so after a break it names the failed lookup; with no
    // break, the block returns and the throw below is never reached.
    missingId: {
      // The lookup order fixes which ID is reported: if both answer_title and question_cl are
      // absent, answer_title is checked first and is the one named.
      id = R.id.answer_title;
      TextView answerTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      // leftMargin and rightMargin are camelCase among snake_case IDs; renaming either in the
      // layout without changing this spelling makes bind throw.
      id = R.id.leftMargin;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.mastercard_cl;
      ConstraintLayout mastercardLayout = ViewBindings.findChildViewById(rootView, id);
      if (mastercardLayout == null) {
        break missingId;
      }

      id = R.id.mastercard_info_iv;
      ImageView mastercardInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (mastercardInfoImage == null) {
        break missingId;
      }

      id = R.id.mastercard_info_tv;
      TextView mastercardInfoText = ViewBindings.findChildViewById(rootView, id);
      if (mastercardInfoText == null) {
        break missingId;
      }

      id = R.id.mastercard_question_group;
      // The generic lookup casts to the assigned type, so if the view under this ID is not a
      // Group, the failure is a ClassCastException here rather than the missing-view message.
      Group mastercardQuestionGroup = ViewBindings.findChildViewById(rootView, id);
      if (mastercardQuestionGroup == null) {
        break missingId;
      }

      id = R.id.mastercard_question_line;
      // Typed as View, so this lookup can fail only when the ID is absent, never because of the
      // view's class.
      View mastercardQuestionLine = ViewBindings.findChildViewById(rootView, id);
      if (mastercardQuestionLine == null) {
        break missingId;
      }

      id = R.id.mc_picker_title;
      TextView mcPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcPickerTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_answer;
      // As with the Group above, a view under this ID that is not an EditText throws
      // ClassCastException here instead of reaching the missing-view branch.
      EditText onboardingMastercardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardAnswer == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_button;
      TextView onboardingMastercardButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardButton == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_desc;
      TextView onboardingMastercardDesc = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardDesc == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_info;
      ConstraintLayout onboardingMastercardInfo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardInfo == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_logo;
      ImageView onboardingMastercardLogo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_question;
      TextView onboardingMastercardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardQuestion == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_question_iv;
      ImageView onboardingMastercardQuestionIv = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardQuestionIv == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_skip;
      TextView onboardingMastercardSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_step;
      TextView onboardingMastercardStep = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardStep == null) {
        break missingId;
      }

      id = R.id.onboarding_mastercard_title;
      TextView onboardingMastercardTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMastercardTitle == null) {
        break missingId;
      }

      id = R.id.question_cl;
      ConstraintLayout questionCl = ViewBindings.findChildViewById(rootView, id);
      if (questionCl == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      // The root cast assumes a ScrollView; any other root throws ClassCastException here, after
      // all twenty child lookups succeeded.
      return new MastercardOnboardingBinding((ScrollView) rootView, answerTitle,
          leftMarginGuideline, mastercardLayout, mastercardInfoImage, mastercardInfoText,
          mastercardQuestionGroup, mastercardQuestionLine, mcPickerTitle, onboardingMastercardAnswer,
          onboardingMastercardButton, onboardingMastercardDesc, onboardingMastercardInfo,
          onboardingMastercardLogo, onboardingMastercardQuestion, onboardingMastercardQuestionIv,
          onboardingMastercardSkip, onboardingMastercardStep, onboardingMastercardTitle, questionCl,
          rightMarginGuideline);
    }
    // getResourceName maps the failed numeric ID back to its package:type/entry name; for example,
    // a missing question_cl gives a name ending in id/question_cl.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException carries the failure, so a layout lacking any one view
    // crashes at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
