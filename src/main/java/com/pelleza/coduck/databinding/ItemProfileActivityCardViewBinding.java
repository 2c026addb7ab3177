/*
 * Binds the profile activity card layout to typed view references. inflate loads
 * R.layout.item_profile_activity_card_view and passes its root to bind. bind finds each required
 * child by id and hands them all to the private constructor. If a child is missing, bind throws a
 * NullPointerException naming the first id it could not find, so a returned object holds a
 * non-null value in every field. The object keeps no state beyond final fields that are set once
 * in the constructor.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Holds the CardView root and nine child views. Instances come only from bind, because the
 * constructor is private.
 */
public final class ItemProfileActivityCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button acitivityBookBtn;

  @NonNull
  public final ImageView activityCover;

  @NonNull
  public final TextView activityNameView;

  @NonNull
  public final TextView activityPriceDurationView;

  @NonNull
  public final TextView activityPriceView;

  @NonNull
  public final TextView activitySoldCountView;

  @NonNull
  public final TextView bookAvailableInfoView;

  @NonNull
  public final RelativeLayout courseCoverContainer;

  @NonNull
  public final RelativeLayout soldCountContainer;

  /**
   * Private, so every instance passes through bind's null checks first. The arguments are stored
   * as given, with no further checks.
   */
  private ItemProfileActivityCardViewBinding(@NonNull CardView rootView,
      @NonNull Button acitivityBookBtn, @NonNull ImageView activityCover,
      @NonNull TextView activityNameView, @NonNull TextView activityPriceDurationView,
      @NonNull TextView activityPriceView, @NonNull TextView activitySoldCountView,
      @NonNull TextView bookAvailableInfoView, @NonNull RelativeLayout courseCoverContainer,
      @NonNull RelativeLayout soldCountContainer) {
    this.rootView = rootView;
    this.acitivityBookBtn = acitivityBookBtn;
    this.activityCover = activityCover;
    this.activityNameView = activityNameView;
    this.activityPriceDurationView = activityPriceDurationView;
    this.activityPriceView = activityPriceView;
    this.activitySoldCountView = activitySoldCountView;
    this.bookAvailableInfoView = bookAvailableInfoView;
    this.courseCoverContainer = courseCoverContainer;
    this.soldCountContainer = soldCountContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView that bind received, which is the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ItemProfileActivityCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build the root's layout parameters
    // from. The root's layout_ attributes therefore go unused until a caller attaches it with its
    // own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileActivityCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that fit that container. The false
    // stops the inflater from attaching it, so attaching happens below and both paths end in bind.
    View root = inflater.inflate(R.layout.item_profile_activity_card_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileActivityCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in a fixed order. When several views are missing, the exception names the
    // one checked first, for example acitivity_book_btn before activity_cover.
    missingId: {
      id = R.id.acitivity_book_btn;
      Button acitivityBookBtn = ViewBindings.findChildViewById(rootView, id);
      if (acitivityBookBtn == null) {
        break missingId;
      }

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

      id = R.id.activity_price_duration_view;
      TextView activityPriceDurationView = ViewBindings.findChildViewById(rootView, id);
      if (activityPriceDurationView == null) {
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

      id = R.id.sold_count_container;
      RelativeLayout soldCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (soldCountContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView. Any other root type throws
      // ClassCastException here, after all nine child lookups have succeeded.
      return new ItemProfileActivityCardViewBinding((CardView) rootView, acitivityBookBtn,
          activityCover, activityNameView, activityPriceDurationView, activityPriceView,
          activitySoldCountView, bookAvailableInfoView, courseCoverContainer, soldCountContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
