/*
 * Binds the profile_menu layout, rooted at a ConstraintLayout, to eleven typed fields, one for
 * each required child id. inflate builds the layout, optionally attaches it to a parent, and
 * delegates to bind. bind finds the children in a fixed order. It either constructs the binding or
 * throws a NullPointerException naming the first absent id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.ProfileCircleMenu;

import de.solbenex.onlinebanking.R;

/**
 * All fields are final and set once by the private constructor, which only bind calls.
 */
public final class ProfileMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout profileBack;

    @NonNull
    public final ImageView profileBackIcon;

    @NonNull
    public final TextView profileDataProtection;

    @NonNull
    public final TextView profileImportantInfo;

    @NonNull
    public final TextView profileLogout;

    /**
     * profileMenu is the only field of type ProfileCircleMenu; a view of another class under
     * profile_menu fails with ClassCastException at lookup.
     */
    @NonNull
    public final ProfileCircleMenu profileMenu;

    @NonNull
    public final TextView profilePrint;

    /**
     * The two spacers are typed as plain View, so any view class works for those ids; bind checks
     * only that they exist.
     */
    @NonNull
    public final View profileSpacer1;

    @NonNull
    public final View profileSpacer2;

    /**
     * Here the scroll view is a child found by id, while the root stays a ConstraintLayout.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CoordinatorLayout snackBarHolder;

    /**
     * Four parameters are TextView and two are View, so swapped arguments of the same type in
     * bind's call would compile and bind the wrong views.
     */
    private ProfileMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout profileBack, @NonNull ImageView profileBackIcon,
            @NonNull TextView profileDataProtection, @NonNull TextView profileImportantInfo,
            @NonNull TextView profileLogout, @NonNull ProfileCircleMenu profileMenu,
            @NonNull TextView profilePrint, @NonNull View profileSpacer1,
            @NonNull View profileSpacer2, @NonNull ScrollView scrollView,
            @NonNull CoordinatorLayout snackBarHolder) {
        this.rootView = rootView;
        this.profileBack = profileBack;
        this.profileBackIcon = profileBackIcon;
        this.profileDataProtection = profileDataProtection;
        this.profileImportantInfo = profileImportantInfo;
        this.profileLogout = profileLogout;
        this.profileMenu = profileMenu;
        this.profilePrint = profilePrint;
        this.profileSpacer1 = profileSpacer1;
        this.profileSpacer2 = profileSpacer2;
        this.scrollView = scrollView;
        this.snackBarHolder = snackBarHolder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it
     * directly after inflating with attach set to false.
     */
    @NonNull
    public static ProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, or the final cast throws ClassCastException. That cast
     * happens only after all eleven lookups succeed.
     */
    @NonNull
    public static ProfileMenuBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps past the return to the throw, with id still holding the id that was not
        // found.
        missingId: {
            id = R.id.profile_back;
            // findChildViewById returns null for an absent id. Its generic result is cast at this
            // assignment, so a non-ConstraintLayout under profile_back throws ClassCastException
            // instead.
            ConstraintLayout profileBack = ViewBindings.findChildViewById(rootView, id);
            if (profileBack == null) {
                break missingId;
            }

            id = R.id.profile_back_icon;
            ImageView profileBackIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileBackIcon == null) {
                break missingId;
            }

            id = R.id.profile_data_protection;
            TextView profileDataProtection = ViewBindings.findChildViewById(rootView, id);
            if (profileDataProtection == null) {
                break missingId;
            }

            id = R.id.profile_important_info;
            TextView profileImportantInfo = ViewBindings.findChildViewById(rootView, id);
            if (profileImportantInfo == null) {
                break missingId;
            }

            id = R.id.profile_logout;
            TextView profileLogout = ViewBindings.findChildViewById(rootView, id);
            if (profileLogout == null) {
                break missingId;
            }

            id = R.id.profile_menu;
            ProfileCircleMenu profileMenu = ViewBindings.findChildViewById(rootView, id);
            if (profileMenu == null) {
                break missingId;
            }

            id = R.id.profile_print;
            TextView profilePrint = ViewBindings.findChildViewById(rootView, id);
            if (profilePrint == null) {
                break missingId;
            }

            id = R.id.profile_spacer1;
            View profileSpacer1 = ViewBindings.findChildViewById(rootView, id);
            if (profileSpacer1 == null) {
                break missingId;
            }

            id = R.id.profile_spacer2;
            View profileSpacer2 = ViewBindings.findChildViewById(rootView, id);
            if (profileSpacer2 == null) {
                break missingId;
            }

            // scroll_view is resolved only under this root, so sharing the id name with the pin
            // layout causes no clash between the two bindings.
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Unlike the snake_case ids above, this id is spelled snackBarHolder, so the layout
            // must use exactly that name.
            id = R.id.snackBarHolder;
            CoordinatorLayout snackBarHolder = ViewBindings.findChildViewById(rootView, id);
            if (snackBarHolder == null) {
                break missingId;
            }

            return new ProfileMenuBinding((ConstraintLayout) rootView, profileBack, profileBackIcon,
                    profileDataProtection, profileImportantInfo, profileLogout, profileMenu,
                    profilePrint, profileSpacer1, profileSpacer2, scrollView, snackBarHolder);
        }
        // A layout without profile_print gives a message ending in id/profile_print; when several
        // ids are absent, only the earliest in lookup order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
