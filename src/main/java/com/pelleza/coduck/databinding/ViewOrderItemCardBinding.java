/*
 * Binds the order card layout, whose root is a RelativeLayout, to eleven typed fields: an info
 * container, three buttons, an image and six text views. inflate creates the tree from
 * R.layout.view_order_item_card and hands it to bind. bind resolves the IDs one by one in field
 * order and either builds the binding with all eleven set or throws, naming the first missing ID.
 * Each instance holds the views of exactly one inflated card, so cards bound separately never
 * share fields.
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

public final class ViewOrderItemCardBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, so callers can use RelativeLayout methods on it
   * without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout orderCardInfoContainer;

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
  public final Button orderPraiseButton;

  @NonNull
  public final TextView orderPriceView;

  @NonNull
  public final TextView orderStatusView;

  @NonNull
  public final TextView orderTimeView;

  @NonNull
  public final TextView orderUserNameView;

  /**
   * Private so that instances come only from bind, which passes non-null views found under the
   * same root.
   */
  private ViewOrderItemCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout orderCardInfoContainer, @NonNull Button orderConfirmButton,
      @NonNull ImageView orderImageView, @NonNull TextView orderLocationView,
      @NonNull TextView orderNameView, @NonNull Button orderOptButton,
      @NonNull Button orderPraiseButton, @NonNull TextView orderPriceView,
      @NonNull TextView orderStatusView, @NonNull TextView orderTimeView,
      @NonNull TextView orderUserNameView) {
    this.rootView = rootView;
    this.orderCardInfoContainer = orderCardInfoContainer;
    this.orderConfirmButton = orderConfirmButton;
    this.orderImageView = orderImageView;
    this.orderLocationView = orderLocationView;
    this.orderNameView = orderNameView;
    this.orderOptButton = orderOptButton;
    this.orderPraiseButton = orderPraiseButton;
    this.orderPriceView = orderPriceView;
    this.orderStatusView = orderStatusView;
    this.orderTimeView = orderTimeView;
    this.orderUserNameView = orderUserNameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the card is not attached anywhere, and its root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static ViewOrderItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout parameters for that
    // parent. Attaching happens only via addView, so bind always receives the card's own
    // RelativeLayout.
    View root = inflater.inflate(R.layout.view_order_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderItemCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in a fixed order and each sets id first, so when a break leaves this block, id
    // names the view that was missing. For instance, with every view present except
    // order_price_view, the first seven lookups succeed and id is R.id.order_price_view at the
    // throw.
    missingId: {
      id = R.id.order_card_info_container;
      // The search covers only views beneath rootView, so the root itself cannot satisfy any of
      // these IDs.
      LinearLayout orderCardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderCardInfoContainer == null) {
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

      id = R.id.order_user_name_view;
      TextView orderUserNameView = ViewBindings.findChildViewById(rootView, id);
      if (orderUserNameView == null) {
        break missingId;
      }

      // Only reached after all eleven lookups return non-null; a rootView that is not a
      // RelativeLayout fails the cast here with ClassCastException.
      return new ViewOrderItemCardBinding((RelativeLayout) rootView, orderCardInfoContainer,
          orderConfirmButton, orderImageView, orderLocationView, orderNameView, orderOptButton,
          orderPraiseButton, orderPriceView, orderStatusView, orderTimeView, orderUserNameView);
    }
    // The resource name, in package:id/entry form, goes into the message so the failing XML ID can
    // be found without mapping integers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
