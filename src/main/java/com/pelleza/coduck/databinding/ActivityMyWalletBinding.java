/*
 * Holds direct references to the root LinearLayout of the wallet layout and to twelve views inside
 * it, so callers can reach them without doing their own lookups. The inflate overloads build the
 * view tree from R.layout.activity_my_wallet and pass it to bind. bind looks up each required ID
 * in turn and either returns a binding with every field set or throws, naming the first ID it
 * could not find. All fields are final and are filled once in the private constructor, so a
 * binding always reflects the tree it was bound to.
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

public final class ActivityMyWalletBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed only through getRoot, which returns it typed
   * as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout balance;

  @NonNull
  public final Button btnWithdraw;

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
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private ActivityMyWalletBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout balance,
      @NonNull Button btnWithdraw, @NonNull TextView lblBalance, @NonNull TextView lblCanWithdraw,
      @NonNull TextView levelDetail, @NonNull LinearLayout meCardReview,
      @NonNull TextView walletDetail, @NonNull TextView walletLevelupTips,
      @NonNull TextView walletLvTitle, @NonNull ImageView walletVerifyBadgeview,
      @NonNull TextView walletVerifyTextview, @NonNull TextView walletWelcomeTextview) {
    this.rootView = rootView;
    this.balance = balance;
    this.btnWithdraw = btnWithdraw;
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
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot to a container
   * itself if it needs one.
   */
  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout parameters suited to it. attachToRoot is
    // false so that attaching happens only through the explicit addView below, and bind still
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWalletBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup break straight to the throw below, skipping the
    // constructor. id always holds the ID of the lookup that just ran, so after a break it names
    // the missing view: if balance is found but btn_withdraw is not, id is R.id.btn_withdraw when
    // control leaves the block.
    missingId: {
      id = R.id.balance;
      // findChildViewById searches the views beneath rootView, so a match on the root itself does
      // not count.
      LinearLayout balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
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

      // The cast requires rootView to be a LinearLayout; any other View type throws
      // ClassCastException here even when all twelve children are present.
      return new ActivityMyWalletBinding((LinearLayout) rootView, balance, btnWithdraw, lblBalance,
          lblCanWithdraw, levelDetail, meCardReview, walletDetail, walletLevelupTips,
          walletLvTitle, walletVerifyBadgeview, walletVerifyTextview, walletWelcomeTextview);
    }
    // getResourceName turns the int ID into its package:id/entry form, ending for example in
    // id/btn_withdraw, so the message names the XML ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
