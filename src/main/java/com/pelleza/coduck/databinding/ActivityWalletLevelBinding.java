/*
 * Gives typed access to the views of the activity_wallet_level layout, so callers need no repeated
 * id lookups. Both inflate overloads create the view tree and pass its root to bind. bind looks up
 * thirteen required views in alphabetical order of their ids. If all are found it builds the
 * binding; otherwise it throws, naming the first id it could not find. The constructor is private,
 * so bind is the only way to get an instance, and every field is final, so the references cannot
 * change once bound.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ActivityWalletLevelBinding implements ViewBinding {
  /**
   * Holds the layout's root itself, as opposed to the child views below it; it is typed
   * LinearLayout because bind casts the passed-in root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout balance;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final ImageView icWithdrawTips;

  @NonNull
  public final TextView lblBalance;

  @NonNull
  public final TextView lblCanWithdraw;

  @NonNull
  public final TextView levelDetail;

  @NonNull
  public final LinearLayout meCardReview;

  @NonNull
  public final TextView walletDetail;

  @NonNull
  public final TextView walletLevelupTips;

  @NonNull
  public final TextView walletLvTitle;

  @NonNull
  public final ImageView walletVerifyBadgeview;

  @NonNull
  public final TextView walletVerifyTextview;

  @NonNull
  public final TextView walletWelcomeTextview;

  /**
   * Only stores its arguments; the non-null guarantee on each one comes from bind's null checks,
   * not from any check here.
   */
  private ActivityWalletLevelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout balance,
      @NonNull Button btnWithdraw, @NonNull ImageView icWithdrawTips, @NonNull TextView lblBalance,
      @NonNull TextView lblCanWithdraw, @NonNull TextView levelDetail,
      @NonNull LinearLayout meCardReview, @NonNull TextView walletDetail,
      @NonNull TextView walletLevelupTips, @NonNull TextView walletLvTitle,
      @NonNull ImageView walletVerifyBadgeview, @NonNull TextView walletVerifyTextview,
      @NonNull TextView walletWelcomeTextview) {
    this.rootView = rootView;
    this.balance = balance;
    this.btnWithdraw = btnWithdraw;
    this.icWithdrawTips = icWithdrawTips;
    this.lblBalance = lblBalance;
    this.lblCanWithdraw = lblCanWithdraw;
    this.levelDetail = levelDetail;
    this.meCardReview = meCardReview;
    this.walletDetail = walletDetail;
    this.walletLevelupTips = walletLevelupTips;
    this.walletLvTitle = walletLvTitle;
    this.walletVerifyBadgeview = walletVerifyBadgeview;
    this.walletVerifyTextview = walletVerifyTextview;
    this.walletWelcomeTextview = walletWelcomeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that was handed to bind, so adding it to a parent or
    // removing it acts on the bound tree.
    return rootView;
  }

  @NonNull
  public static ActivityWalletLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root element's own layout params are dropped by
    // LayoutInflater, and the tree stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the tree, so attachment happens at most
    // once, below; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_wallet_level, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception is thrown when the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWalletLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the failing view's id. For
    // example, if balance and btn_withdraw are found but ic_withdraw_tips is not, id equals
    // R.id.ic_withdraw_tips when control reaches the throw below.
    missingId: {
      id = R.id.balance;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast to the variable's type, so a view with this id but of another class raises
      // ClassCastException here instead of giving null.
      LinearLayout balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.ic_withdraw_tips;
      ImageView icWithdrawTips = ViewBindings.findChildViewById(rootView, id);
      if (icWithdrawTips == null) {
        break missingId;
      }

      id = R.id.lbl_balance;
      TextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lbl_can_withdraw;
      TextView lblCanWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (lblCanWithdraw == null) {
        break missingId;
      }

      id = R.id.level_detail;
      TextView levelDetail = ViewBindings.findChildViewById(rootView, id);
      if (levelDetail == null) {
        break missingId;
      }

      id = R.id.me_card_review;
      LinearLayout meCardReview = ViewBindings.findChildViewById(rootView, id);
      if (meCardReview == null) {
        break missingId;
      }

      id = R.id.wallet_detail;
      TextView walletDetail = ViewBindings.findChildViewById(rootView, id);
      if (walletDetail == null) {
        break missingId;
      }

      id = R.id.wallet_levelup_tips;
      TextView walletLevelupTips = ViewBindings.findChildViewById(rootView, id);
      if (walletLevelupTips == null) {
        break missingId;
      }

      id = R.id.wallet_lv_title;
      TextView walletLvTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletLvTitle == null) {
        break missingId;
      }

      id = R.id.wallet_verify_badgeview;
      ImageView walletVerifyBadgeview = ViewBindings.findChildViewById(rootView, id);
      if (walletVerifyBadgeview == null) {
        break missingId;
      }

      id = R.id.wallet_verify_textview;
      TextView walletVerifyTextview = ViewBindings.findChildViewById(rootView, id);
      if (walletVerifyTextview == null) {
        break missingId;
      }

      id = R.id.wallet_welcome_textview;
      TextView walletWelcomeTextview = ViewBindings.findChildViewById(rootView, id);
      if (walletWelcomeTextview == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast needs the layout's root element
      // to be a LinearLayout, or it throws ClassCastException.
      return new ActivityWalletLevelBinding((LinearLayout) rootView, balance, btnWithdraw,
          icWithdrawTips, lblBalance, lblCanWithdraw, levelDetail, meCardReview, walletDetail,
          walletLevelupTips, walletLvTitle, walletVerifyBadgeview, walletVerifyTextview,
          walletWelcomeTextview);
    }
    // getResourceName turns the int id into its package:type/entry form, such as a name ending in
    // id/balance, so the message names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing for any missing id means no binding is ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
