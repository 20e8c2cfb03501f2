/*
 * Binds the fragment_onboarding_pw layout, whose root is a ScrollView, to typed fields for
 * twenty-six required child views. inflate builds the layout without attaching it, attaches it
 * only on request, and hands the root to bind. bind resolves the ids in the same
 * alphabetical-by-field order the constructor takes them. Any absent id ends the lookups and
 * produces a NullPointerException naming that id. A returned binding therefore always holds every
 * view. The class reads no view state; it only hands out references.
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

/**
 * Every field is final and assigned once by the private constructor, which only bind calls, so the
 * references never change after binding.
 */
public final class OnboardingPwBinding implements ViewBinding {
    /**
     * The root here is a ScrollView, not a ConstraintLayout as in the pin binding, so getRoot and
     * bind's cast both use ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView info;

    @NonNull
    public final Guideline leftMargin;

    /**
     * Declared as TextView, so the view under onboarding_pw_button may be a TextView or any
     * subclass such as Button. Code needing API that exists only on a subclass must cast.
     */
    @NonNull
    public final TextView onboardingPwButton;

    @NonNull
    public final ConstraintLayout onboardingPwCl;

    @NonNull
    public final TextView onboardingPwError;

    /**
     * The class holds both EditText fields but never reads their text; it only exposes the
     * references.
     */
    @NonNull
    public final EditText onboardingPwInput1;

    @NonNull
    public final EditText onboardingPwInput2;

    @NonNull
    public final ImageView onboardingPwLogo;

    /**
     * Five groups follow: OneDigit, OneLetter, OptionalSpecialChar, RepeatingChars and Size. Each
     * is a ConstraintLayout, an ImageView and a TextView with suffixes Cl, Iv and Tv, and bind
     * requires all fifteen views.
     */
    @NonNull
    public final ConstraintLayout onboardingPwOneDigitCl;

    @NonNull
    public final ImageView onboardingPwOneDigitIv;

    @NonNull
    public final TextView onboardingPwOneDigitTv;

    @NonNull
    public final ConstraintLayout onboardingPwOneLetterCl;

    @NonNull
    public final ImageView onboardingPwOneLetterIv;

    @NonNull
    public final TextView onboardingPwOneLetterTv;

    @NonNull
    public final ConstraintLayout onboardingPwOptionalSpecialCharCl;

    @NonNull
    public final ImageView onboardingPwOptionalSpecialCharIv;

    @NonNull
    public final TextView onboardingPwOptionalSpecialCharTv;

    @NonNull
    public final ConstraintLayout onboardingPwRepeatingCharsCl;

    @NonNull
    public final ImageView onboardingPwRepeatingCharsIv;

    @NonNull
    public final TextView onboardingPwRepeatingCharsTv;

    @NonNull
    public final ConstraintLayout onboardingPwSizeCl;

    @NonNull
    public final ImageView onboardingPwSizeIv;

    @NonNull
    public final TextView onboardingPwSizeTv;

    /**
     * onboardingPwStep and onboardingPwTitle are plain TextViews, found by id like the rest; their
     * text comes from the layout or from callers, never from this class.
     */
    @NonNull
    public final TextView onboardingPwStep;

    @NonNull
    public final TextView onboardingPwTitle;

    @NonNull
    public final Guideline rightMargin;

    /**
     * Takes the root, then the twenty-six views in alphabetical field order, the same order bind
     * looks them up. Nine parameters are TextView and seven are ImageView, so two same-typed
     * arguments swapped in bind's call would compile and silently bind the wrong views.
     */
    private OnboardingPwBinding(@NonNull ScrollView rootView, @NonNull ImageView info,
            @NonNull Guideline leftMargin, @NonNull TextView onboardingPwButton,
            @NonNull ConstraintLayout onboardingPwCl, @NonNull TextView onboardingPwError,
            @NonNull EditText onboardingPwInput1, @NonNull EditText onboardingPwInput2,
            @NonNull ImageView onboardingPwLogo, @NonNull ConstraintLayout onboardingPwOneDigitCl,
            @NonNull ImageView onboardingPwOneDigitIv, @NonNull TextView onboardingPwOneDigitTv,
            @NonNull ConstraintLayout onboardingPwOneLetterCl,
            @NonNull ImageView onboardingPwOneLetterIv, @NonNull TextView onboardingPwOneLetterTv,
            @NonNull ConstraintLayout onboardingPwOptionalSpecialCharCl,
            @NonNull ImageView onboardingPwOptionalSpecialCharIv,
            @NonNull TextView onboardingPwOptionalSpecialCharTv,
            @NonNull ConstraintLayout onboardingPwRepeatingCharsCl,
            @NonNull ImageView onboardingPwRepeatingCharsIv,
            @NonNull TextView onboardingPwRepeatingCharsTv,
            @NonNull ConstraintLayout onboardingPwSizeCl, @NonNull ImageView onboardingPwSizeIv,
            @NonNull TextView onboardingPwSizeTv, @NonNull TextView onboardingPwStep,
            @NonNull TextView onboardingPwTitle, @NonNull Guideline rightMargin) {
        this.rootView = rootView;
        this.info = info;
        this.leftMargin = leftMargin;
        this.onboardingPwButton = onboardingPwButton;
        this.onboardingPwCl = onboardingPwCl;
        this.onboardingPwError = onboardingPwError;
        this.onboardingPwInput1 = onboardingPwInput1;
        this.onboardingPwInput2 = onboardingPwInput2;
        this.onboardingPwLogo = onboardingPwLogo;
        this.onboardingPwOneDigitCl = onboardingPwOneDigitCl;
        this.onboardingPwOneDigitIv = onboardingPwOneDigitIv;
        this.onboardingPwOneDigitTv = onboardingPwOneDigitTv;
        this.onboardingPwOneLetterCl = onboardingPwOneLetterCl;
        this.onboardingPwOneLetterIv = onboardingPwOneLetterIv;
        this.onboardingPwOneLetterTv = onboardingPwOneLetterTv;
        this.onboardingPwOptionalSpecialCharCl = onboardingPwOptionalSpecialCharCl;
        this.onboardingPwOptionalSpecialCharIv = onboardingPwOptionalSpecialCharIv;
        this.onboardingPwOptionalSpecialCharTv = onboardingPwOptionalSpecialCharTv;
        this.onboardingPwRepeatingCharsCl = onboardingPwRepeatingCharsCl;
        this.onboardingPwRepeatingCharsIv = onboardingPwRepeatingCharsIv;
        this.onboardingPwRepeatingCharsTv = onboardingPwRepeatingCharsTv;
        this.onboardingPwSizeCl = onboardingPwSizeCl;
        this.onboardingPwSizeIv = onboardingPwSizeIv;
        this.onboardingPwSizeTv = onboardingPwSizeTv;
        this.onboardingPwStep = onboardingPwStep;
        this.onboardingPwTitle = onboardingPwTitle;
        this.rightMargin = rightMargin;
    }

    /**
     * Returns the root stored at construction, the same object on every call.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it
     * directly rather than by the inflater.
     */
    @NonNull
    public static OnboardingPwBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the inflater returns the new root instead of the parent, which
        // is what bind needs; the parent, if given, still supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_onboarding_pw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches under rootView. The first absent id stops the search, so at most one
     * missing id is ever reported per call.
     */
    @NonNull
    public static OnboardingPwBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and reaches the throw, with id
        // holding the id whose lookup just failed.
        missingId: {
            // info is looked up first, so if info and any later id are both absent, the message
            // names info and the later lookups never run.
            id = R.id.info;
            // findChildViewById returns null when the id is not found. Its generic result is cast
            // at this assignment, so a view of another class under this id throws
            // ClassCastException rather than taking the missing-view path.
            ImageView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            // Uses the camelCase id leftMargin, a different resource from the left_margin id the
            // pin binding uses, so a layout must spell it exactly this way.
            id = R.id.leftMargin;
            Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
            if (leftMargin == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_button;
            TextView onboardingPwButton = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwButton == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_cl;
            ConstraintLayout onboardingPwCl = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwCl == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_error;
            TextView onboardingPwError = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwError == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_input1;
            EditText onboardingPwInput1 = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwInput1 == null) {
                break missingId;
            }

            // If the layout defines onboarding_pw_input1 but not onboarding_pw_input2, the search
            // stops here and id holds the second input's id, so the message names input2.
            id = R.id.onboarding_pw_input2;
            EditText onboardingPwInput2 = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwInput2 == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_logo;
            ImageView onboardingPwLogo = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwLogo == null) {
                break missingId;
            }

            // Each group is checked container first, then image, then text. A group missing all
            // three reports its _cl id, since the other two lookups never run.
            id = R.id.onboarding_pw_one_digit_cl;
            ConstraintLayout onboardingPwOneDigitCl = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwOneDigitCl == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_one_digit_iv;
            ImageView onboardingPwOneDigitIv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwOneDigitIv == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_one_digit_tv;
            TextView onboardingPwOneDigitTv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwOneDigitTv == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_one_letter_cl;
            ConstraintLayout onboardingPwOneLetterCl = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwOneLetterCl == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_one_letter_iv;
            ImageView onboardingPwOneLetterIv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwOneLetterIv == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_one_letter_tv;
            TextView onboardingPwOneLetterTv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwOneLetterTv == null) {
                break missingId;
            }

            // The OptionalSpecialChar group is just as required as the others; bind has no
            // optional lookups, so removing any of its three views makes bind throw.
            id = R.id.onboarding_pw_optional_special_char_cl;
            ConstraintLayout onboardingPwOptionalSpecialCharCl = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwOptionalSpecialCharCl == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_optional_special_char_iv;
            ImageView onboardingPwOptionalSpecialCharIv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwOptionalSpecialCharIv == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_optional_special_char_tv;
            TextView onboardingPwOptionalSpecialCharTv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwOptionalSpecialCharTv == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_repeating_chars_cl;
            ConstraintLayout onboardingPwRepeatingCharsCl = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwRepeatingCharsCl == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_repeating_chars_iv;
            ImageView onboardingPwRepeatingCharsIv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwRepeatingCharsIv == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_repeating_chars_tv;
            TextView onboardingPwRepeatingCharsTv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwRepeatingCharsTv == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_size_cl;
            ConstraintLayout onboardingPwSizeCl = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwSizeCl == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_size_iv;
            ImageView onboardingPwSizeIv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwSizeIv == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_size_tv;
            TextView onboardingPwSizeTv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwSizeTv == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_step;
            TextView onboardingPwStep = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwStep == null) {
                break missingId;
            }

            id = R.id.onboarding_pw_title;
            TextView onboardingPwTitle = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPwTitle == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all twenty-six ids
            // resolved.
            id = R.id.rightMargin;
            Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
            if (rightMargin == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds. A root of the wrong class with all
            // children present throws ClassCastException, while one missing a child throws the
            // NullPointerException first.
            return new OnboardingPwBinding((ScrollView) rootView, info, leftMargin,
                    onboardingPwButton, onboardingPwCl, onboardingPwError, onboardingPwInput1,
                    onboardingPwInput2, onboardingPwLogo, onboardingPwOneDigitCl,
                    onboardingPwOneDigitIv, onboardingPwOneDigitTv, onboardingPwOneLetterCl,
                    onboardingPwOneLetterIv, onboardingPwOneLetterTv,
                    onboardingPwOptionalSpecialCharCl, onboardingPwOptionalSpecialCharIv,
                    onboardingPwOptionalSpecialCharTv, onboardingPwRepeatingCharsCl,
                    onboardingPwRepeatingCharsIv, onboardingPwRepeatingCharsTv, onboardingPwSizeCl,
                    onboardingPwSizeIv, onboardingPwSizeTv, onboardingPwStep, onboardingPwTitle,
                    rightMargin);
        }
        // A layout lacking onboarding_pw_size_iv gives a message ending in
        // id/onboarding_pw_size_iv, since getResourceName returns the full name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, not as a resources exception, so
        // callers must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
