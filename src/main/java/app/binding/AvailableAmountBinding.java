/*
 * Holds typed references to the views of a layout whose root is a SwipeRefreshLayout, filled in
 * once by bind from a view tree that already exists. bind looks up sixteen required children by
 * resource id in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming it. Otherwise it hands every found view to the private constructor,
 * which only stores them. Callers then reach the views through the public final fields and the
 * root through getRoot. No inflate method is offered here, so the tree must be built before bind
 * is called.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldara.cfg.hbk.mobile.Views.custom.AvailableAmountMeter;

import de.solbenex.onlinebanking.R;

public final class AvailableAmountBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; the same object is also exposed through the
   * public swipeRefreshLayout field.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AvailableAmountMeter amountMeter;

  @NonNull
  public final TextView availableAmount;

  @NonNull
  public final TextView availableAmountDesc;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final Group group;

  @NonNull
  public final View infoHeight;

  @NonNull
  public final TextView maxVal;

  @NonNull
  public final TextView maxValDesc;

  /**
   * Found with the id named middle from the Material components library resources rather than from
   * this app's R class.
   */
  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final TextView minVal;

  @NonNull
  public final TextView minValDesc;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot refer to
   * the same object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView versionNumber;

  @NonNull
  public final Group wintergreenGroup;

  @NonNull
  public final TextView zeroLimitCopy;

  @NonNull
  public final Group zeroLimitGroup;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * nothing is validated here.
   */
  private AvailableAmountBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AvailableAmountMeter amountMeter, @NonNull TextView availableAmount,
      @NonNull TextView availableAmountDesc, @NonNull TextView greeting, @NonNull Group group,
      @NonNull View infoHeight, @NonNull TextView maxVal, @NonNull TextView maxValDesc,
      @NonNull Guideline middleGuideline, @NonNull TextView minVal, @NonNull TextView minValDesc,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView userName,
      @NonNull TextView versionNumber, @NonNull Group wintergreenGroup,
      @NonNull TextView zeroLimitCopy, @NonNull Group zeroLimitGroup) {
    this.rootView = rootView;
    this.amountMeter = amountMeter;
    this.availableAmount = availableAmount;
    this.availableAmountDesc = availableAmountDesc;
    this.greeting = greeting;
    this.group = group;
    this.infoHeight = infoHeight;
    this.maxVal = maxVal;
    this.maxValDesc = maxValDesc;
    this.middleGuideline = middleGuideline;
    this.minVal = minVal;
    this.minValDesc = minValDesc;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.userName = userName;
    this.versionNumber = versionNumber;
    this.wintergreenGroup = wintergreenGroup;
    this.zeroLimitCopy = zeroLimitCopy;
    this.zeroLimitGroup = zeroLimitGroup;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableAmountBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still identifies the view that
    // was not found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below;
    // only a run with every view found returns.
    missingId: {
      // Lookups run in this order and the first absent view ends the search, so if both
      // amount_graphic and greeting are missing, only amount_graphic is reported.
      id = R.id.amount_graphic;
      // findChildViewById returns null rather than throwing when no view beneath rootView has the
      // id; the result is cast to the declared type, so a view of another class with this id fails
      // with ClassCastException.
      AvailableAmountMeter amountMeter = ViewBindings.findChildViewById(rootView, id);
      if (amountMeter == null) {
        break missingId;
      }

      id = R.id.available_amount;
      TextView availableAmount = ViewBindings.findChildViewById(rootView, id);
      if (availableAmount == null) {
        break missingId;
      }

      id = R.id.available_amount_desc;
      TextView availableAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (availableAmountDesc == null) {
        break missingId;
      }

      id = R.id.greeting;
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.info_height;
      View infoHeight = ViewBindings.findChildViewById(rootView, id);
      if (infoHeight == null) {
        break missingId;
      }

      id = R.id.max_val;
      TextView maxVal = ViewBindings.findChildViewById(rootView, id);
      if (maxVal == null) {
        break missingId;
      }

      id = R.id.max_val_desc;
      TextView maxValDesc = ViewBindings.findChildViewById(rootView, id);
      if (maxValDesc == null) {
        break missingId;
      }

      id = com.google.android.material.R.id.middle;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.min_val;
      TextView minVal = ViewBindings.findChildViewById(rootView, id);
      if (minVal == null) {
        break missingId;
      }

      id = R.id.min_val_desc;
      TextView minValDesc = ViewBindings.findChildViewById(rootView, id);
      if (minValDesc == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException here,
      // after the earlier lookups but before the later ids are checked.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      id = R.id.wintergreen_group;
      Group wintergreenGroup = ViewBindings.findChildViewById(rootView, id);
      if (wintergreenGroup == null) {
        break missingId;
      }

      id = R.id.zeroLimitCopy;
      TextView zeroLimitCopy = ViewBindings.findChildViewById(rootView, id);
      if (zeroLimitCopy == null) {
        break missingId;
      }

      id = R.id.zero_limit_group;
      Group zeroLimitGroup = ViewBindings.findChildViewById(rootView, id);
      if (zeroLimitGroup == null) {
        break missingId;
      }

      return new AvailableAmountBinding((SwipeRefreshLayout) rootView, amountMeter, availableAmount,
          availableAmountDesc, greeting, group, infoHeight, maxVal, maxValDesc, middleGuideline,
          minVal, minValDesc, swipeRefreshLayout, userName, versionNumber, wintergreenGroup,
          zeroLimitCopy, zeroLimitGroup);
    }
    // getResourceName turns the numeric id into its package:type/entry name; a missing user_name,
    // for example, gives a message ending in id/user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
