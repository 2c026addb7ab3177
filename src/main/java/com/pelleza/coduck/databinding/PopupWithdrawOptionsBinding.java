/*
 * Holds the six views of the popup_withdraw_options layout under its LinearLayout root: a
 * RecyclerView list, a RelativeLayout row, two image views and two text views. inflate builds the
 * view tree and hands it to bind, and bind can also be called on an existing tree. Callers get
 * either a binding with all six views set or a NullPointerException, never a partly filled object.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class PopupWithdrawOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addNewCardBtn;

  @NonNull
  public final ImageView commonCardIcon;

  @NonNull
  public final TextView currentBankCardInfo;

  @NonNull
  public final RecyclerView withdrawCardsListView;

  @NonNull
  public final ImageView withdrawOptionsClose;

  @NonNull
  public final TextView withdrawOptionsTitle;

  private PopupWithdrawOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addNewCardBtn, @NonNull ImageView commonCardIcon,
      @NonNull TextView currentBankCardInfo, @NonNull RecyclerView withdrawCardsListView,
      @NonNull ImageView withdrawOptionsClose, @NonNull TextView withdrawOptionsTitle) {
    this.rootView = rootView;
    this.addNewCardBtn = addNewCardBtn;
    this.commonCardIcon = commonCardIcon;
    this.currentBankCardInfo = currentBankCardInfo;
    this.withdrawCardsListView = withdrawCardsListView;
    this.withdrawOptionsClose = withdrawOptionsClose;
    this.withdrawOptionsTitle = withdrawOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWithdrawOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWithdrawOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while attachToRoot is false yields layout params for that
    // parent without adding the view yet. Attachment is then done only when attachToParent asks
    // for it.
    View root = inflater.inflate(R.layout.popup_withdraw_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWithdrawOptionsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The six lookups run in a fixed order and stop at the first miss. If several views are
    // missing, the exception reports only the earliest one, and a later absent view goes
    // unreported until the earlier one exists.
    missingId: {
      id = R.id.add_new_card_btn;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches, which the null checks below rely on.
      RelativeLayout addNewCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNewCardBtn == null) {
        break missingId;
      }

      id = R.id.common_card_icon;
      ImageView commonCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonCardIcon == null) {
        break missingId;
      }

      id = R.id.current_bank_card_info;
      TextView currentBankCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentBankCardInfo == null) {
        break missingId;
      }

      id = R.id.withdraw_cards_list_view;
      RecyclerView withdrawCardsListView = ViewBindings.findChildViewById(rootView, id);
      if (withdrawCardsListView == null) {
        break missingId;
      }

      id = R.id.withdraw_options_close;
      ImageView withdrawOptionsClose = ViewBindings.findChildViewById(rootView, id);
      if (withdrawOptionsClose == null) {
        break missingId;
      }

      id = R.id.withdraw_options_title;
      TextView withdrawOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (withdrawOptionsTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type fails here
      // with ClassCastException, after all six lookups have already succeeded.
      return new PopupWithdrawOptionsBinding((LinearLayout) rootView, addNewCardBtn, commonCardIcon,
          currentBankCardInfo, withdrawCardsListView, withdrawOptionsClose, withdrawOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
