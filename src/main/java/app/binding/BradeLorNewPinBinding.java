/*
 * Wraps the views of the change_card_pin_new_pin_fragment layout in one object, with a typed,
 * non-null field for each of fifteen required child ids. A caller either calls inflate, which
 * builds the layout and passes its root to bind, or calls bind directly on a root it already has.
 * bind looks the ids up in a fixed order. It either returns a fully populated binding or throws
 * naming the first id it could not find, so an instance never holds a partial set of views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.PinView;

import de.solbenex.onlinebanking.R;

/**
 * Instances cannot change after creation: every field is final and set once by the private
 * constructor, and only bind calls that constructor.
 */
public final class BradeLorNewPinBinding implements ViewBinding {
    /**
     * This is the view bind received, cast to ConstraintLayout, not a looked-up child; getRoot
     * returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final Button continueBtn;

    @NonNull
    public final Guideline leftMargin;

    @NonNull
    public final TextView pinError1;

    @NonNull
    public final TextView pinError2;

    @NonNull
    public final TextView pinHint1;

    @NonNull
    public final TextView pinHint2;

    /**
     * Each of the two PinView fields has a title, hint and error TextView with the same 1 or 2
     * suffix, and bind requires all eight views.
     */
    @NonNull
    public final PinView pinInput1;

    @NonNull
    public final PinView pinInput2;

    @NonNull
    public final TextView pinTitle1;

    @NonNull
    public final TextView pinTitle2;

    /**
     * Guidelines are looked up like any other view, so the layout must keep both guideline ids
     * even if no caller reads these fields.
     */
    @NonNull
    public final Guideline rightMargin;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView stepNumber;

    @NonNull
    public final TextView title;

    /**
     * Arguments are positional and several share a type, such as pinError1 and pinError2, so two
     * of them swapped in bind's call would still compile.
     */
    private BradeLorNewPinBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentContainer, @NonNull Button continueBtn,
            @NonNull Guideline leftMargin, @NonNull TextView pinError1, @NonNull TextView pinError2,
            @NonNull TextView pinHint1, @NonNull TextView pinHint2, @NonNull PinView pinInput1,
            @NonNull PinView pinInput2, @NonNull TextView pinTitle1, @NonNull TextView pinTitle2,
            @NonNull Guideline rightMargin, @NonNull ScrollView scrollView,
            @NonNull TextView stepNumber, @NonNull TextView title) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.continueBtn = continueBtn;
        this.leftMargin = leftMargin;
        this.pinError1 = pinError1;
        this.pinError2 = pinError2;
        this.pinHint1 = pinHint1;
        this.pinHint2 = pinHint2;
        this.pinInput1 = pinInput1;
        this.pinInput2 = pinInput2;
        this.pinTitle1 = pinTitle1;
        this.pinTitle2 = pinTitle2;
        this.rightMargin = rightMargin;
        this.scrollView = scrollView;
        this.stepNumber = stepNumber;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds and binds in one step. When attachToParent is true, parent must be non-null, because
     * the root is added to it directly.
     */
    @NonNull
    public static BradeLorNewPinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the new root rather than the parent, and bind
        // needs the root; a non-null parent still supplies layout parameters for it.
        View root = inflater.inflate(R.layout.change_card_pin_new_pin_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast on the first absent id. rootView itself must be a ConstraintLayout, or the cast
     * at the end throws ClassCastException.
     */
    @NonNull
    public static BradeLorNewPinBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and lands on the throw, with id still
        // holding the id whose lookup just failed.
        missingId: {
            id = R.id.content_container;
            // findChildViewById returns null when the id is not found. Its generic result is cast
            // at this assignment, so a view of the wrong class here throws ClassCastException.
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.continue_btn;
            Button continueBtn = ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }

            id = R.id.left_margin;
            Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
            if (leftMargin == null) {
                break missingId;
            }

            id = R.id.pin_error_1;
            TextView pinError1 = ViewBindings.findChildViewById(rootView, id);
            if (pinError1 == null) {
                break missingId;
            }

            id = R.id.pin_error_2;
            TextView pinError2 = ViewBindings.findChildViewById(rootView, id);
            if (pinError2 == null) {
                break missingId;
            }

            id = R.id.pin_hint_1;
            TextView pinHint1 = ViewBindings.findChildViewById(rootView, id);
            if (pinHint1 == null) {
                break missingId;
            }

            id = R.id.pin_hint_2;
            TextView pinHint2 = ViewBindings.findChildViewById(rootView, id);
            if (pinHint2 == null) {
                break missingId;
            }

            id = R.id.pin_input_1;
            PinView pinInput1 = ViewBindings.findChildViewById(rootView, id);
            if (pinInput1 == null) {
                break missingId;
            }

            id = R.id.pin_input_2;
            PinView pinInput2 = ViewBindings.findChildViewById(rootView, id);
            if (pinInput2 == null) {
                break missingId;
            }

            id = R.id.pin_title_1;
            TextView pinTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (pinTitle1 == null) {
                break missingId;
            }

            id = R.id.pin_title_2;
            TextView pinTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (pinTitle2 == null) {
                break missingId;
            }

            id = R.id.right_margin;
            Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
            if (rightMargin == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.step_number;
            TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
            if (stepNumber == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new BradeLorNewPinBinding((ConstraintLayout) rootView, contentContainer,
                    continueBtn, leftMargin, pinError1, pinError2, pinHint1, pinHint2, pinInput1,
                    pinInput2, pinTitle1, pinTitle2, rightMargin, scrollView, stepNumber, title);
        }
        // getResourceName turns the numeric id into its full name. A layout without pin_hint_2
        // gives a message ending in id/pin_hint_2 rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so callers handling bind failures must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
