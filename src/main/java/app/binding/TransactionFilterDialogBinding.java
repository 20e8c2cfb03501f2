/*
 * Gives typed access to every named view of the transaction_filter_dialog_fragment layout under a
 * RelativeLayout root. These are a header, a scroll view, a form container, search, date range and
 * value range inputs with their titles, and footer apply, clear and close buttons. inflate builds
 * the tree and passes it to bind, which looks up 27 children one after another. bind returns a
 * holder only when all of them exist; one absent id aborts the whole bind with an exception naming
 * it. Field names differ from their ids, such as applyButton for apply_btn and closeButton for
 * close_ib.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.solbenex.onlinebanking.R;

public final class TransactionFilterDialogBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. It is the view passed to bind, cast to RelativeLayout, and it
   * is a different view from the headerView field, which is a RelativeLayout child found by id.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView dateAndTextView;

  /**
   * Each text input is bound twice, as a TextInputEditText and as a TextInputLayout. The two ids
   * differ by the _layout suffix, as in date_end_et and date_end_et_layout, and both must exist.
   */
  @NonNull
  public final TextInputEditText dateEndEditText;

  @NonNull
  public final TextInputLayout dateEndLayout;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final TextInputEditText dateStartEditText;

  @NonNull
  public final TextInputLayout dateStartLayout;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextView searchTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueAndTextView;

  @NonNull
  public final ConstraintLayout valueLayout;

  @NonNull
  public final TextInputEditText valueMaxEditText;

  @NonNull
  public final TextInputLayout valueMaxLayout;

  /**
   * The min and max value inputs each have their own edit text, their own layout and a separate
   * text view. All of these are found independently.
   */
  @NonNull
  public final TextView valueMaxEurTextView;

  @NonNull
  public final TextInputEditText valueMinEditText;

  @NonNull
  public final TextInputLayout valueMinLayout;

  @NonNull
  public final TextView valueMinEurTextView;

  @NonNull
  public final TextView valueTitleTextView;

  /**
   * Private, so instances come only from bind, which passes only views it found. The argument
   * order must match the call at the end of bind: swapping two arguments of the same type, such as
   * two TextViews, would still compile.
   */
  private TransactionFilterDialogBinding(@NonNull RelativeLayout root, @NonNull Button applyButton,
      @NonNull Button clearButton, @NonNull ImageButton closeButton,
      @NonNull TextView dateAndTextView, @NonNull TextInputEditText dateEndEditText,
      @NonNull TextInputLayout dateEndLayout, @NonNull ConstraintLayout dateLayout,
      @NonNull TextInputEditText dateStartEditText, @NonNull TextInputLayout dateStartLayout,
      @NonNull TextView dateTitleTextView, @NonNull LinearLayout footerView,
      @NonNull ConstraintLayout formContainer, @NonNull RelativeLayout headerView,
      @NonNull ScrollView scrollView, @NonNull TextInputEditText searchEditText,
      @NonNull TextInputLayout searchLayout, @NonNull TextView searchTitleTextView,
      @NonNull TextView titleTextView, @NonNull TextView valueAndTextView,
      @NonNull ConstraintLayout valueLayout, @NonNull TextInputEditText valueMaxEditText,
      @NonNull TextInputLayout valueMaxLayout, @NonNull TextView valueMaxEurTextView,
      @NonNull TextInputEditText valueMinEditText, @NonNull TextInputLayout valueMinLayout,
      @NonNull TextView valueMinEurTextView, @NonNull TextView valueTitleTextView) {
    this.root = root;
    this.applyButton = applyButton;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.dateAndTextView = dateAndTextView;
    this.dateEndEditText = dateEndEditText;
    this.dateEndLayout = dateEndLayout;
    this.dateLayout = dateLayout;
    this.dateStartEditText = dateStartEditText;
    this.dateStartLayout = dateStartLayout;
    this.dateTitleTextView = dateTitleTextView;
    this.footerView = footerView;
    this.formContainer = formContainer;
    this.headerView = headerView;
    this.scrollView = scrollView;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.searchTitleTextView = searchTitleTextView;
    this.titleTextView = titleTextView;
    this.valueAndTextView = valueAndTextView;
    this.valueLayout = valueLayout;
    this.valueMaxEditText = valueMaxEditText;
    this.valueMaxLayout = valueMaxLayout;
    this.valueMaxEurTextView = valueMaxEurTextView;
    this.valueMinEditText = valueMinEditText;
    this.valueMinLayout = valueMinLayout;
    this.valueMinEurTextView = valueMinEurTextView;
    this.valueTitleTextView = valueTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TransactionFilterDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      // The ids are checked in order of id name (apply_btn, clear_btn, close_ib, date_and_tv and
      // so on). That order decides which id the exception names when several are missing.
      id = R.id.apply_btn;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // findChildViewById is generic, so if a view of another type has this id, it fails with
      // ClassCastException at this assignment rather than with the missing-view message.
      id = R.id.close_ib;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.date_and_tv;
      TextView dateAndTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTextView == null) {
        break missingId;
      }

      id = R.id.date_end_et;
      TextInputEditText dateEndEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEndEditText == null) {
        break missingId;
      }

      id = R.id.date_end_et_layout;
      TextInputLayout dateEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateEndLayout == null) {
        break missingId;
      }

      id = R.id.date_ll;
      ConstraintLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.date_start_et;
      TextInputEditText dateStartEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateStartEditText == null) {
        break missingId;
      }

      id = R.id.date_start_et_layout;
      TextInputLayout dateStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateStartLayout == null) {
        break missingId;
      }

      id = R.id.date_title_tv;
      TextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // formContainer and footerView are found by searching under the root, not by position. The
      // layout's nesting can change without edits here as long as each id stays unique.
      id = R.id.form_container;
      ConstraintLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.header_view;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_et;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_et_layout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_title_tv;
      TextView searchTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleTextView == null) {
        break missingId;
      }

      // title_tv is bound separately from search_title_tv, date_title_tv and value_title_tv, and
      // each needs its own id in the layout.
      id = R.id.title_tv;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.value_and_tv;
      TextView valueAndTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueAndTextView == null) {
        break missingId;
      }

      id = R.id.value_layout;
      // valueLayout and dateLayout are ConstraintLayout groups and are required like any leaf
      // view. Removing a whole group from the layout makes bind fail.
      ConstraintLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      id = R.id.value_max_et;
      TextInputEditText valueMaxEditText = ViewBindings.findChildViewById(rootView, id);
      if (valueMaxEditText == null) {
        break missingId;
      }

      id = R.id.value_max_et_layout;
      TextInputLayout valueMaxLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueMaxLayout == null) {
        break missingId;
      }

      id = R.id.value_max_eur_tv;
      TextView valueMaxEurTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueMaxEurTextView == null) {
        break missingId;
      }

      id = R.id.value_min_et;
      TextInputEditText valueMinEditText = ViewBindings.findChildViewById(rootView, id);
      if (valueMinEditText == null) {
        break missingId;
      }

      id = R.id.value_min_et_layout;
      TextInputLayout valueMinLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueMinLayout == null) {
        break missingId;
      }

      id = R.id.value_min_eur_tv;
      TextView valueMinEurTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueMinEurTextView == null) {
        break missingId;
      }

      id = R.id.value_title_tv;
      TextView valueTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTitleTextView == null) {
        break missingId;
      }

      // The root is cast last, after all 27 lookups pass. A layout whose top element is not a
      // RelativeLayout fails here with a ClassCastException, not with the missing-view message.
      return new TransactionFilterDialogBinding((RelativeLayout) rootView, applyButton, clearButton,
          closeButton, dateAndTextView, dateEndEditText, dateEndLayout, dateLayout,
          dateStartEditText, dateStartLayout, dateTitleTextView, footerView, formContainer,
          headerView, scrollView, searchEditText, searchLayout, searchTitleTextView, titleTextView,
          valueAndTextView, valueLayout, valueMaxEditText, valueMaxLayout, valueMaxEurTextView,
          valueMinEditText, valueMinLayout, valueMinEurTextView, valueTitleTextView);
    }
    // Worked case: if date_start_et_layout is absent, the eight lookups before it succeed and the
    // break leaves id at that resource, so the message names it. Later ids such as value_min_et
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TransactionFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and attached below with addView, so attachToParent true
    // requires a non-null parent. With false, attaching the returned root is up to the caller.
    View root = inflater.inflate(R.layout.transaction_filter_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
