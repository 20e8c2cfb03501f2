/*
 * Collects the twenty child views of the fragment_mailbox_start layout into typed fields: labels,
 * underline views, images, a back button, guidelines, groups, nested ConstraintLayouts and a
 * ViewPager2. inflate creates the layout and passes its root to bind. bind resolves each view in a
 * fixed order and builds the binding only when all of them are found. The first missing view stops
 * the lookups and is reported by resource name in a NullPointerException. The root itself must be
 * a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.solbenex.onlinebanking.R;

public final class FragmentMailboxStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView archive;

  @NonNull
  public final TextView archiveOption;

  /**
   * Declared as a plain View, so callers get only the View API. The same holds for inboxUnderline
   * and selectionUnderline.
   */
  @NonNull
  public final View archiveUnderline;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView inboxOption;

  @NonNull
  public final View inboxUnderline;

  /**
   * Guidelines are layout-only helpers that ConstraintLayout uses to position other views; they
   * draw nothing themselves.
   */
  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final TextView mailboxInfo;

  @NonNull
  public final ViewPager2 mailboxViewPager;

  @NonNull
  public final Guideline middle;

  @NonNull
  public final Guideline middleOptions;

  @NonNull
  public final ConstraintLayout options;

  @NonNull
  public final Guideline rightMargin;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to every view it references, which
   * lets one call show or hide a set of views together.
   */
  @NonNull
  public final Group selectionModeGroup;

  @NonNull
  public final TextView selectionTitle;

  @NonNull
  public final View selectionUnderline;

  @NonNull
  public final ImageView share;

  @NonNull
  public final Group tabsGroup;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only instances are those bind builds after all twenty lookups have succeeded.
   * The arguments follow the field order.
   */
  private FragmentMailboxStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView archive, @NonNull TextView archiveOption, @NonNull View archiveUnderline,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout headerContainer,
      @NonNull TextView inboxOption, @NonNull View inboxUnderline, @NonNull Guideline leftMargin,
      @NonNull TextView mailboxInfo, @NonNull ViewPager2 mailboxViewPager,
      @NonNull Guideline middle, @NonNull Guideline middleOptions,
      @NonNull ConstraintLayout options, @NonNull Guideline rightMargin,
      @NonNull Group selectionModeGroup, @NonNull TextView selectionTitle,
      @NonNull View selectionUnderline, @NonNull ImageView share, @NonNull Group tabsGroup,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.archive = archive;
    this.archiveOption = archiveOption;
    this.archiveUnderline = archiveUnderline;
    this.backButton = backButton;
    this.headerContainer = headerContainer;
    this.inboxOption = inboxOption;
    this.inboxUnderline = inboxUnderline;
    this.leftMargin = leftMargin;
    this.mailboxInfo = mailboxInfo;
    this.mailboxViewPager = mailboxViewPager;
    this.middle = middle;
    this.middleOptions = middleOptions;
    this.options = options;
    this.rightMargin = rightMargin;
    this.selectionModeGroup = selectionModeGroup;
    this.selectionTitle = selectionTitle;
    this.selectionUnderline = selectionUnderline;
    this.share = share;
    this.tabsGroup = tabsGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailboxStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view. A non-null parent only lends
    // layout parameters, and addView below attaches the root if attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_mailbox_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailboxStartBinding bind(@NonNull View rootView) {
    // Each step records the ID being looked up, so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the
    // exception, with id holding the ID that failed.
    missingId: {
      id = R.id.archive;
      ImageView archive = ViewBindings.findChildViewById(rootView, id);
      if (archive == null) {
        break missingId;
      }

      id = R.id.archive_option;
      TextView archiveOption = ViewBindings.findChildViewById(rootView, id);
      if (archiveOption == null) {
        break missingId;
      }

      id = R.id.archive_underline;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view found under this ID but of another class would throw ClassCastException instead of
      // reaching the missing-ID path.
      View archiveUnderline = ViewBindings.findChildViewById(rootView, id);
      if (archiveUnderline == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.inbox_option;
      TextView inboxOption = ViewBindings.findChildViewById(rootView, id);
      if (inboxOption == null) {
        break missingId;
      }

      id = R.id.inbox_underline;
      View inboxUnderline = ViewBindings.findChildViewById(rootView, id);
      if (inboxUnderline == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.mailbox_info;
      TextView mailboxInfo = ViewBindings.findChildViewById(rootView, id);
      if (mailboxInfo == null) {
        break missingId;
      }

      id = R.id.mailbox_view_pager;
      ViewPager2 mailboxViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mailboxViewPager == null) {
        break missingId;
      }

      // This ID comes from the Material library's R class rather than the app's, so the layout's
      // guideline must carry that library-defined ID.
      id = com.google.android.material.R.id.middle;
      Guideline middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.middleOptions;
      Guideline middleOptions = ViewBindings.findChildViewById(rootView, id);
      if (middleOptions == null) {
        break missingId;
      }

      id = R.id.options;
      ConstraintLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.selection_mode_group;
      Group selectionModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectionModeGroup == null) {
        break missingId;
      }

      id = R.id.selection_title;
      TextView selectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectionTitle == null) {
        break missingId;
      }

      id = R.id.selection_underline;
      View selectionUnderline = ViewBindings.findChildViewById(rootView, id);
      if (selectionUnderline == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tabs_group;
      Group tabsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabsGroup == null) {
        break missingId;
      }

      // This is the last lookup. If every earlier view exists but this one doesn't, the message
      // names title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so bind throws ClassCastException
      // for any other root type.
      return new FragmentMailboxStartBinding((ConstraintLayout) rootView, archive, archiveOption,
          archiveUnderline, backButton, headerContainer, inboxOption, inboxUnderline, leftMargin,
          mailboxInfo, mailboxViewPager, middle, middleOptions, options, rightMargin,
          selectionModeGroup, selectionTitle, selectionUnderline, share, tabsGroup, title);
    }
    // Reached only through a break. getResourceName turns the failed id into its full
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
