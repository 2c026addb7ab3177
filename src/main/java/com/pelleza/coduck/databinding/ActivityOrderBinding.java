/*
 * Gives typed access to the views of the activity_order layout under a RelativeLayout root:
 * buttons, text views, an image view, an expandable text view, three single-select toggle groups,
 * a location selector view, linear layouts and a scroll view. Both inflate overloads end in bind,
 * which finds each of the twenty-one children by ID in a fixed order. It builds the binding only
 * when all are present and otherwise throws, naming the first one absent. The fields are public
 * and final, so callers read views straight from them once bind has returned.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.coduck.business.location.LocationsSelectView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bookBtn;

  @NonNull
  public final TextView bookCardCoachView;

  @NonNull
  public final ImageView bookCardCover;

  /**
   * The type comes from an external expandable-text library. bind treats it like the platform
   * widgets and only checks that a view of this class has the ID.
   */
  @NonNull
  public final ExpandableTextView bookCardDescView;

  @NonNull
  public final TextView bookCardTitle;

  /**
   * dateSelector, durationSelector and timeSelector are all SingleSelectToggleGroup, so only their
   * R.id constants in bind tell them apart. Mixing up two IDs compiles and runs but wires the
   * wrong group.
   */
  @NonNull
  public final SingleSelectToggleGroup dateSelector;

  @NonNull
  public final SingleSelectToggleGroup durationSelector;

  @NonNull
  public final LocationsSelectView locationSelector;

  @NonNull
  public final Button myActivityEditBtn;

  @NonNull
  public final LinearLayout myActivityEditContainer;

  @NonNull
  public final Button myActivityStatusBtn;

  @NonNull
  public final TextView orderLabelDate;

  @NonNull
  public final TextView orderLabelDuration;

  @NonNull
  public final TextView orderLabelLocation;

  @NonNull
  public final TextView orderLabelStartTime;

  /**
   * This ScrollView is looked up as a child below the root, so it is a different view from
   * rootView and from what getRoot returns.
   */
  @NonNull
  public final ScrollView orderPopupRoot;

  @NonNull
  public final TextView priceDetailActivity;

  @NonNull
  public final TextView priceDetailTraffic;

  @NonNull
  public final LinearLayout priceDetailsLayout;

  @NonNull
  public final TextView timeDetailActivity;

  @NonNull
  public final SingleSelectToggleGroup timeSelector;

  /**
   * Arguments are positional, in the same order as the field declarations. Nine are TextView and
   * three are SingleSelectToggleGroup, so swapping two of the same type compiles but binds the
   * wrong views.
   */
  private ActivityOrderBinding(@NonNull RelativeLayout rootView, @NonNull Button bookBtn,
      @NonNull TextView bookCardCoachView, @NonNull ImageView bookCardCover,
      @NonNull ExpandableTextView bookCardDescView, @NonNull TextView bookCardTitle,
      @NonNull SingleSelectToggleGroup dateSelector,
      @NonNull SingleSelectToggleGroup durationSelector,
      @NonNull LocationsSelectView locationSelector, @NonNull Button myActivityEditBtn,
      @NonNull LinearLayout myActivityEditContainer, @NonNull Button myActivityStatusBtn,
      @NonNull TextView orderLabelDate, @NonNull TextView orderLabelDuration,
      @NonNull TextView orderLabelLocation, @NonNull TextView orderLabelStartTime,
      @NonNull ScrollView orderPopupRoot, @NonNull TextView priceDetailActivity,
      @NonNull TextView priceDetailTraffic, @NonNull LinearLayout priceDetailsLayout,
      @NonNull TextView timeDetailActivity, @NonNull SingleSelectToggleGroup timeSelector) {
    this.rootView = rootView;
    this.bookBtn = bookBtn;
    this.bookCardCoachView = bookCardCoachView;
    this.bookCardCover = bookCardCover;
    this.bookCardDescView = bookCardDescView;
    this.bookCardTitle = bookCardTitle;
    this.dateSelector = dateSelector;
    this.durationSelector = durationSelector;
    this.locationSelector = locationSelector;
    this.myActivityEditBtn = myActivityEditBtn;
    this.myActivityEditContainer = myActivityEditContainer;
    this.myActivityStatusBtn = myActivityStatusBtn;
    this.orderLabelDate = orderLabelDate;
    this.orderLabelDuration = orderLabelDuration;
    this.orderLabelLocation = orderLabelLocation;
    this.orderLabelStartTime = orderLabelStartTime;
    this.orderPopupRoot = orderPopupRoot;
    this.priceDetailActivity = priceDetailActivity;
    this.priceDetailTraffic = priceDetailTraffic;
    this.priceDetailsLayout = priceDetailsLayout;
    this.timeDetailActivity = timeDetailActivity;
    this.timeSelector = timeSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attachment. The caller receives a detached root and must
    // add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters from it, while the false flag keeps
    // it from attaching. Only the branch below attaches, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup searches the children below rootView. The result is assigned to a typed local,
      // so a view with the right ID but the wrong class throws ClassCastException here instead of
      // yielding null.
      Button bookBtn = ViewBindings.findChildViewById(rootView, R.id.book_btn);
      // A null result records the ID and leaves the labeled block at once, so later views are
      // never searched. For example, if book_btn is present but date_selector is absent, the five
      // lookups before it succeed and the exception names date_selector.
      if (bookBtn == null) {
        id = R.id.book_btn;
        break missingId;
      }

      TextView bookCardCoachView = ViewBindings.findChildViewById(rootView, R.id.book_card_coach_view);
      if (bookCardCoachView == null) {
        id = R.id.book_card_coach_view;
        break missingId;
      }

      ImageView bookCardCover = ViewBindings.findChildViewById(rootView, R.id.book_card_cover);
      if (bookCardCover == null) {
        id = R.id.book_card_cover;
        break missingId;
      }

      ExpandableTextView bookCardDescView = ViewBindings.findChildViewById(rootView, R.id.book_card_desc_view);
      if (bookCardDescView == null) {
        id = R.id.book_card_desc_view;
        break missingId;
      }

      TextView bookCardTitle = ViewBindings.findChildViewById(rootView, R.id.book_card_title);
      if (bookCardTitle == null) {
        id = R.id.book_card_title;
        break missingId;
      }

      SingleSelectToggleGroup dateSelector = ViewBindings.findChildViewById(rootView, R.id.date_selector);
      if (dateSelector == null) {
        id = R.id.date_selector;
        break missingId;
      }

      SingleSelectToggleGroup durationSelector = ViewBindings.findChildViewById(rootView, R.id.duration_selector);
      if (durationSelector == null) {
        id = R.id.duration_selector;
        break missingId;
      }

      LocationsSelectView locationSelector = ViewBindings.findChildViewById(rootView, R.id.location_selector);
      if (locationSelector == null) {
        id = R.id.location_selector;
        break missingId;
      }

      Button myActivityEditBtn = ViewBindings.findChildViewById(rootView, R.id.my_activity_edit_btn);
      if (myActivityEditBtn == null) {
        id = R.id.my_activity_edit_btn;
        break missingId;
      }

      LinearLayout myActivityEditContainer = ViewBindings.findChildViewById(rootView, R.id.my_activity_edit_container);
      if (myActivityEditContainer == null) {
        id = R.id.my_activity_edit_container;
        break missingId;
      }

      Button myActivityStatusBtn = ViewBindings.findChildViewById(rootView, R.id.my_activity_status_btn);
      if (myActivityStatusBtn == null) {
        id = R.id.my_activity_status_btn;
        break missingId;
      }

      TextView orderLabelDate = ViewBindings.findChildViewById(rootView, R.id.order_label_date);
      if (orderLabelDate == null) {
        id = R.id.order_label_date;
        break missingId;
      }

      TextView orderLabelDuration = ViewBindings.findChildViewById(rootView, R.id.order_label_duration);
      if (orderLabelDuration == null) {
        id = R.id.order_label_duration;
        break missingId;
      }

      TextView orderLabelLocation = ViewBindings.findChildViewById(rootView, R.id.order_label_location);
      if (orderLabelLocation == null) {
        id = R.id.order_label_location;
        break missingId;
      }

      TextView orderLabelStartTime = ViewBindings.findChildViewById(rootView, R.id.order_label_start_time);
      if (orderLabelStartTime == null) {
        id = R.id.order_label_start_time;
        break missingId;
      }

      ScrollView orderPopupRoot = ViewBindings.findChildViewById(rootView, R.id.order_popup_root);
      if (orderPopupRoot == null) {
        id = R.id.order_popup_root;
        break missingId;
      }

      TextView priceDetailActivity = ViewBindings.findChildViewById(rootView, R.id.price_detail_activity);
      if (priceDetailActivity == null) {
        id = R.id.price_detail_activity;
        break missingId;
      }

      TextView priceDetailTraffic = ViewBindings.findChildViewById(rootView, R.id.price_detail_traffic);
      if (priceDetailTraffic == null) {
        id = R.id.price_detail_traffic;
        break missingId;
      }

      LinearLayout priceDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.price_details_layout);
      if (priceDetailsLayout == null) {
        id = R.id.price_details_layout;
        break missingId;
      }

      TextView timeDetailActivity = ViewBindings.findChildViewById(rootView, R.id.time_detail_activity);
      if (timeDetailActivity == null) {
        id = R.id.time_detail_activity;
        break missingId;
      }

      SingleSelectToggleGroup timeSelector = ViewBindings.findChildViewById(rootView, R.id.time_selector);
      if (timeSelector == null) {
        id = R.id.time_selector;
        break missingId;
      }

      // Reached only when all twenty-one lookups have returned non-null views of the expected
      // types.
      return new ActivityOrderBinding((RelativeLayout) rootView, bookBtn, bookCardCoachView,
          bookCardCover, bookCardDescView, bookCardTitle, dateSelector, durationSelector,
          locationSelector, myActivityEditBtn, myActivityEditContainer, myActivityStatusBtn,
          orderLabelDate, orderLabelDuration, orderLabelLocation, orderLabelStartTime, orderPopupRoot,
          priceDetailActivity, priceDetailTraffic, priceDetailsLayout, timeDetailActivity,
          timeSelector);
    }
    // getResourceName turns the recorded int ID back into its package:type/entry name for the
    // message. If that ID cannot be resolved, it throws Resources.NotFoundException itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
