/*
 * Binds item_my_activity_card_view, a CardView root with nine required children: one ImageView,
 * six TextViews and two RelativeLayouts. inflate builds the tree and passes the root to bind,
 * which finds the children by ID in a fixed order. bind hands them to the private constructor, or
 * throws naming the first missing ID. Instances come only from bind, so every field of a returned
 * binding is non-null.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ItemMyActivityCardViewBinding implements ViewBinding {
  /**
   * Root CardView returned by getRoot; it is not looked up by ID.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView activityCover;

  @NonNull
  public final TextView activityNameView;

  @NonNull
  public final TextView activityPriceView;

  @NonNull
  public final TextView activitySoldCountView;

  @NonNull
  public final TextView activityStatusView;

  @NonNull
  public final RelativeLayout availableTimeContainer;

  @NonNull
  public final TextView bookAvailableInfoView;

  @NonNull
  public final RelativeLayout courseCoverContainer;

  @NonNull
  public final TextView myActivityPriceDurationView;

  /**
   * Called only from bind. Six parameters share the TextView type and two share RelativeLayout, so
   * argument order must match that call exactly; a swap between same-typed views would still
   * compile.
   */
  private ItemMyActivityCardViewBinding(@NonNull CardView rootView,
      @NonNull ImageView activityCover, @NonNull TextView activityNameView,
      @NonNull TextView activityPriceView, @NonNull TextView activitySoldCountView,
      @NonNull TextView activityStatusView, @NonNull RelativeLayout availableTimeContainer,
      @NonNull TextView bookAvailableInfoView, @NonNull RelativeLayout courseCoverContainer,
      @NonNull TextView myActivityPriceDurationView) {
    this.rootView = rootView;
    this.activityCover = activityCover;
    this.activityNameView = activityNameView;
    this.activityPriceView = activityPriceView;
    this.activitySoldCountView = activitySoldCountView;
    this.activityStatusView = activityStatusView;
    this.availableTimeContainer = availableTimeContainer;
    this.bookAvailableInfoView = bookAvailableInfoView;
    this.courseCoverContainer = courseCoverContainer;
    this.myActivityPriceDurationView = myActivityPriceDurationView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyActivityCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyActivityCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches below, so bind receives the CardView root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_my_activity_card_view, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyActivityCardViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing child view.
    int id;
    // id is assigned before every lookup, so a break leaves the first missing one. If
    // activity_cover and my_activity_price_duration_view are both absent, activity_cover is
    // reported.
    missingId: {
      id = R.id.activity_cover;
      ImageView activityCover = ViewBindings.findChildViewById(rootView, id);
      if (activityCover == null) {
        break missingId;
      }

      id = R.id.activity_name_view;
      TextView activityNameView = ViewBindings.findChildViewById(rootView, id);
      if (activityNameView == null) {
        break missingId;
      }

      id = R.id.activity_price_view;
      TextView activityPriceView = ViewBindings.findChildViewById(rootView, id);
      if (activityPriceView == null) {
        break missingId;
      }

      id = R.id.activity_sold_count_view;
      TextView activitySoldCountView = ViewBindings.findChildViewById(rootView, id);
      if (activitySoldCountView == null) {
        break missingId;
      }

      id = R.id.activity_status_view;
      TextView activityStatusView = ViewBindings.findChildViewById(rootView, id);
      if (activityStatusView == null) {
        break missingId;
      }

      id = R.id.available_time_container;
      RelativeLayout availableTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (availableTimeContainer == null) {
        break missingId;
      }

      id = R.id.book_available_info_view;
      TextView bookAvailableInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bookAvailableInfoView == null) {
        break missingId;
      }

      id = R.id.course_cover_container;
      RelativeLayout courseCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseCoverContainer == null) {
        break missingId;
      }

      id = R.id.my_activity_price_duration_view;
      TextView myActivityPriceDurationView = ViewBindings.findChildViewById(rootView, id);
      if (myActivityPriceDurationView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CardView, even after all nine
      // lookups succeed.
      return new ItemMyActivityCardViewBinding((CardView) rootView, activityCover, activityNameView,
          activityPriceView, activitySoldCountView, activityStatusView, availableTimeContainer,
          bookAvailableInfoView, courseCoverContainer, myActivityPriceDurationView);
    }
    // Thrown as NullPointerException although nothing was dereferenced; the message carries the
    // full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
