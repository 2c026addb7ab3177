/*
 * Gives typed access to the thirteen required views of the activity_withdraw layout below its
 * LinearLayout root. The inflate overloads build the tree and pass it to bind. bind looks up each
 * id in alphabetical order and either creates the binding or throws, naming the first absent id.
 * The root and every bound view are stored in final fields set once by the private constructor.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;

public final class ActivityWithdrawBinding implements ViewBinding {
  /**
   * This is the inflated top-level view returned by getRoot; it is a separate object from
   * withdrawRootView, which is a RelativeLayout found by id further down.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addNewCardBtn;

  @NonNull
  public final ImageView bankCardArrow;

  @NonNull
  public final TextView currentBankCardInfo;

  @NonNull
  public final ImageView currentBankIcon;

  @NonNull
  public final RelativeLayout currentCardInfoContainer;

  @NonNull
  public final ImageView emptyCardIcon;

  @NonNull
  public final PelleZaTitleBar titleBar;

  @NonNull
  public final LinearLayout withdrawActionLayout;

  @NonNull
  public final TextView withdrawAllBtn;

  @NonNull
  public final TextView withdrawAmountAvailableLabel;

  @NonNull
  public final EditText withdrawAmountInput;

  /**
   * Found by lookup below rootView, so it is a descendant and never the LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout withdrawRootView;

  @NonNull
  public final LinearLayout withdrawSelectEmptyLayout;

  /**
   * Only bind calls this, after all thirteen lookups have returned non-null views.
   */
  private ActivityWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addNewCardBtn, @NonNull ImageView bankCardArrow,
      @NonNull TextView currentBankCardInfo, @NonNull ImageView currentBankIcon,
      @NonNull RelativeLayout currentCardInfoContainer, @NonNull ImageView emptyCardIcon,
      @NonNull PelleZaTitleBar titleBar, @NonNull LinearLayout withdrawActionLayout,
      @NonNull TextView withdrawAllBtn, @NonNull TextView withdrawAmountAvailableLabel,
      @NonNull EditText withdrawAmountInput, @NonNull RelativeLayout withdrawRootView,
      @NonNull LinearLayout withdrawSelectEmptyLayout) {
    this.rootView = rootView;
    this.addNewCardBtn = addNewCardBtn;
    this.bankCardArrow = bankCardArrow;
    this.currentBankCardInfo = currentBankCardInfo;
    this.currentBankIcon = currentBankIcon;
    this.currentCardInfoContainer = currentCardInfoContainer;
    this.emptyCardIcon = emptyCardIcon;
    this.titleBar = titleBar;
    this.withdrawActionLayout = withdrawActionLayout;
    this.withdrawAllBtn = withdrawAllBtn;
    this.withdrawAmountAvailableLabel = withdrawAmountAvailableLabel;
    this.withdrawAmountInput = withdrawAmountInput;
    this.withdrawRootView = withdrawRootView;
    this.withdrawSelectEmptyLayout = withdrawSelectEmptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root so the caller can attach or display the whole tree.
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are ignored and the tree is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is told not to attach, so the optional addView below attaches once; a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    // When this is true, parent must not be null, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Because id is set before each lookup, the thrown message always names the view that failed.
    // For example, if every view through empty_card_icon is found but title_bar is not, the
    // message names title_bar.
    missingId: {
      id = R.id.add_new_card_btn;
      RelativeLayout addNewCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNewCardBtn == null) {
        break missingId;
      }

      id = R.id.bank_card_arrow;
      ImageView bankCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (bankCardArrow == null) {
        break missingId;
      }

      id = R.id.current_bank_card_info;
      TextView currentBankCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentBankCardInfo == null) {
        break missingId;
      }

      id = R.id.current_bank_icon;
      ImageView currentBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentBankIcon == null) {
        break missingId;
      }

      id = R.id.current_card_info_container;
      RelativeLayout currentCardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentCardInfoContainer == null) {
        break missingId;
      }

      id = R.id.empty_card_icon;
      ImageView emptyCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyCardIcon == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The same R.id.title_bar value is also used by the webview binding; each search covers only
      // its own rootView, so the two do not clash.
      PelleZaTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.withdraw_action_layout;
      LinearLayout withdrawActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (withdrawActionLayout == null) {
        break missingId;
      }

      id = R.id.withdraw_all_btn;
      TextView withdrawAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAllBtn == null) {
        break missingId;
      }

      id = R.id.withdraw_amount_available_label;
      TextView withdrawAmountAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAmountAvailableLabel == null) {
        break missingId;
      }

      id = R.id.withdraw_amount_input;
      // Declared as EditText, so a view with this id of another class raises ClassCastException
      // here rather than being treated as missing.
      EditText withdrawAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAmountInput == null) {
        break missingId;
      }

      id = R.id.withdraw_root_view;
      RelativeLayout withdrawRootView = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRootView == null) {
        break missingId;
      }

      id = R.id.withdraw_select_empty_layout;
      LinearLayout withdrawSelectEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (withdrawSelectEmptyLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityWithdrawBinding((LinearLayout) rootView, addNewCardBtn, bankCardArrow,
          currentBankCardInfo, currentBankIcon, currentCardInfoContainer, emptyCardIcon, titleBar,
          withdrawActionLayout, withdrawAllBtn, withdrawAmountAvailableLabel, withdrawAmountInput,
          withdrawRootView, withdrawSelectEmptyLayout);
    }
    // Converts the failing int id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Any single missing view aborts the bind, so a binding with a null field never exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
