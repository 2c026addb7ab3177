/*
 * Binds the view_journey_item_card layout, a RelativeLayout root, to twenty typed child fields.
 * These are five Buttons, ten TextViews, two ImageViews, two LinearLayout containers and a
 * RatingView from the app's common UI package. Both inflate overloads end in bind, which looks up
 * every child in a fixed order and stops at the first one not found. Only a complete set reaches
 * the private constructor, so every field of a returned binding is final and non-null.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.coduck.common.ui.RatingView;

public final class ViewJourneyItemCardBinding implements ViewBinding {
  /**
   * Kept with its RelativeLayout type so getRoot returns it without a cast at call sites.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView journeyIncomeTips;

  @NonNull
  public final LinearLayout journeyRatingContainer;

  @NonNull
  public final TextView journeyRatingDetail;

  @NonNull
  public final TextView journeyRatingTitle;

  /**
   * Typed as RatingView, so the view under R.id.journey_rating_view must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final RatingView journeyRatingView;

  /**
   * One of two LinearLayout fields; like journeyRatingContainer, it must be a LinearLayout in the
   * layout, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout orderCardInfoContainer;

  /**
   * The five Button fields are plain references: this one, orderConfirmButton, orderOptButton,
   * orderPraiseButton and orderRepayBtn. No listeners or state are set on them in this binding.
   */
  @NonNull
  public final Button orderChangeLocationBtn;

  @NonNull
  public final Button orderConfirmButton;

  @NonNull
  public final ImageView orderImageView;

  @NonNull
  public final TextView orderLocationView;

  @NonNull
  public final TextView orderNameView;

  @NonNull
  public final Button orderOptButton;

  @NonNull
  public final TextView orderPaymentLabel;

  @NonNull
  public final Button orderPraiseButton;

  @NonNull
  public final TextView orderPriceView;

  @NonNull
  public final Button orderRepayBtn;

  @NonNull
  public final TextView orderStatusView;

  @NonNull
  public final TextView orderTimeView;

  @NonNull
  public final TextView orderUserLabel;

  @NonNull
  public final TextView orderUserNameView;

  /**
   * Private, with parameters in the same order bind passes them. Many parameters share a type, so
   * reordering two TextView or Button parameters here without changing the call in bind would
   * silently swap fields.
   */
  private ViewJourneyItemCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView journeyIncomeTips, @NonNull LinearLayout journeyRatingContainer,
      @NonNull TextView journeyRatingDetail, @NonNull TextView journeyRatingTitle,
      @NonNull RatingView journeyRatingView, @NonNull LinearLayout orderCardInfoContainer,
      @NonNull Button orderChangeLocationBtn, @NonNull Button orderConfirmButton,
      @NonNull ImageView orderImageView, @NonNull TextView orderLocationView,
      @NonNull TextView orderNameView, @NonNull Button orderOptButton,
      @NonNull TextView orderPaymentLabel, @NonNull Button orderPraiseButton,
      @NonNull TextView orderPriceView, @NonNull Button orderRepayBtn,
      @NonNull TextView orderStatusView, @NonNull TextView orderTimeView,
      @NonNull TextView orderUserLabel, @NonNull TextView orderUserNameView) {
    this.rootView = rootView;
    this.journeyIncomeTips = journeyIncomeTips;
    this.journeyRatingContainer = journeyRatingContainer;
    this.journeyRatingDetail = journeyRatingDetail;
    this.journeyRatingTitle = journeyRatingTitle;
    this.journeyRatingView = journeyRatingView;
    this.orderCardInfoContainer = orderCardInfoContainer;
    this.orderChangeLocationBtn = orderChangeLocationBtn;
    this.orderConfirmButton = orderConfirmButton;
    this.orderImageView = orderImageView;
    this.orderLocationView = orderLocationView;
    this.orderNameView = orderNameView;
    this.orderOptButton = orderOptButton;
    this.orderPaymentLabel = orderPaymentLabel;
    this.orderPraiseButton = orderPraiseButton;
    this.orderPriceView = orderPriceView;
    this.orderRepayBtn = orderRepayBtn;
    this.orderStatusView = orderStatusView;
    this.orderTimeView = orderTimeView;
    this.orderUserLabel = orderUserLabel;
    this.orderUserNameView = orderUserNameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJourneyItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJourneyItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the card's own RelativeLayout root for bind. When
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_journey_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJourneyItemCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups follow field order, journey_* IDs first and order_* IDs after. Since id is assigned
    // before each, a break leaves it naming the first absent view. For example, with the five
    // journey views present and order_card_info_container absent, the message names
    // order_card_info_container and no later ID is searched.
    missingId: {
      id = R.id.journey_income_tips;
      ImageView journeyIncomeTips = ViewBindings.findChildViewById(rootView, id);
      if (journeyIncomeTips == null) {
        break missingId;
      }

      id = R.id.journey_rating_container;
      LinearLayout journeyRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (journeyRatingContainer == null) {
        break missingId;
      }

      id = R.id.journey_rating_detail;
      TextView journeyRatingDetail = ViewBindings.findChildViewById(rootView, id);
      if (journeyRatingDetail == null) {
        break missingId;
      }

      id = R.id.journey_rating_title;
      TextView journeyRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (journeyRatingTitle == null) {
        break missingId;
      }

      id = R.id.journey_rating_view;
      // The generic lookup casts to RatingView at this assignment, so a view of the wrong class
      // here surfaces as ClassCastException rather than as a missing-view error.
      RatingView journeyRatingView = ViewBindings.findChildViewById(rootView, id);
      if (journeyRatingView == null) {
        break missingId;
      }

      id = R.id.order_card_info_container;
      LinearLayout orderCardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderCardInfoContainer == null) {
        break missingId;
      }

      id = R.id.order_change_location_btn;
      Button orderChangeLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderChangeLocationBtn == null) {
        break missingId;
      }

      id = R.id.order_confirm_button;
      Button orderConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmButton == null) {
        break missingId;
      }

      id = R.id.order_image_view;
      ImageView orderImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderImageView == null) {
        break missingId;
      }

      id = R.id.order_location_view;
      TextView orderLocationView = ViewBindings.findChildViewById(rootView, id);
      if (orderLocationView == null) {
        break missingId;
      }

      id = R.id.order_name_view;
      TextView orderNameView = ViewBindings.findChildViewById(rootView, id);
      if (orderNameView == null) {
        break missingId;
      }

      id = R.id.order_opt_button;
      Button orderOptButton = ViewBindings.findChildViewById(rootView, id);
      if (orderOptButton == null) {
        break missingId;
      }

      id = R.id.order_payment_label;
      TextView orderPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentLabel == null) {
        break missingId;
      }

      id = R.id.order_praise_button;
      Button orderPraiseButton = ViewBindings.findChildViewById(rootView, id);
      if (orderPraiseButton == null) {
        break missingId;
      }

      id = R.id.order_price_view;
      TextView orderPriceView = ViewBindings.findChildViewById(rootView, id);
      if (orderPriceView == null) {
        break missingId;
      }

      id = R.id.order_repay_btn;
      Button orderRepayBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderRepayBtn == null) {
        break missingId;
      }

      id = R.id.order_status_view;
      TextView orderStatusView = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusView == null) {
        break missingId;
      }

      id = R.id.order_time_view;
      TextView orderTimeView = ViewBindings.findChildViewById(rootView, id);
      if (orderTimeView == null) {
        break missingId;
      }

      id = R.id.order_user_label;
      TextView orderUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderUserLabel == null) {
        break missingId;
      }

      // Last of the twenty lookups; only when it also succeeds does control reach the constructor
      // call.
      id = R.id.order_user_name_view;
      TextView orderUserNameView = ViewBindings.findChildViewById(rootView, id);
      if (orderUserNameView == null) {
        break missingId;
      }

      // Arguments must line up with the constructor's parameter order. The root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ViewJourneyItemCardBinding((RelativeLayout) rootView, journeyIncomeTips,
          journeyRatingContainer, journeyRatingDetail, journeyRatingTitle, journeyRatingView,
          orderCardInfoContainer, orderChangeLocationBtn, orderConfirmButton, orderImageView,
          orderLocationView, orderNameView, orderOptButton, orderPaymentLabel, orderPraiseButton,
          orderPriceView, orderRepayBtn, orderStatusView, orderTimeView, orderUserLabel,
          orderUserNameView);
    }
    // Reached only by a break; getResourceName maps the numeric id back to its package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
