/*
 * Gives typed access to the alert_choose_payment_type layout: two LinearLayout rows, a close
 * ImageView, a confirm Button and two ToggleButtons, below a LinearLayout root. inflate builds the
 * tree, attaches it only if asked, then calls bind. bind checks the six ids in alphabetical order
 * and throws on the first one it cannot find. Nothing here links the two toggles to each other;
 * this class only holds the references.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class AlertChoosePaymentTypeBinding implements ViewBinding {
  /**
   * The top-level view of the layout, returned by getRoot; the six other fields are descendants
   * found by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aliPay;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final ToggleButton toggleAlipay;

  @NonNull
  public final ToggleButton toggleWechatPay;

  @NonNull
  public final LinearLayout wePay;

  /**
   * Private; bind supplies only views it has already checked for null.
   */
  private AlertChoosePaymentTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aliPay, @NonNull ImageView btnClose, @NonNull Button confirmBtn,
      @NonNull ToggleButton toggleAlipay, @NonNull ToggleButton toggleWechatPay,
      @NonNull LinearLayout wePay) {
    this.rootView = rootView;
    this.aliPay = aliPay;
    this.btnClose = btnClose;
    this.confirmBtn = confirmBtn;
    this.toggleAlipay = toggleAlipay;
    this.toggleWechatPay = toggleWechatPay;
    this.wePay = wePay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertChoosePaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false flag: the root is returned detached, and its layout-file layout params
    // are dropped by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertChoosePaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops LayoutInflater from attaching, so the addView below does the only
    // attachment, and a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.alert_choose_payment_type, parent, false);
    // Asking to attach without a parent fails at addView, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertChoosePaymentTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is ali_pay, btn_close, confirm_btn, toggle_alipay, toggle_wechat_pay, we_pay.
    // With several views missing, the message names the earliest one in this order.
    missingId: {
      id = R.id.ali_pay;
      LinearLayout aliPay = ViewBindings.findChildViewById(rootView, id);
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.toggle_alipay;
      // The result is cast to ToggleButton, so a view with this id of another class throws
      // ClassCastException instead of counting as missing.
      ToggleButton toggleAlipay = ViewBindings.findChildViewById(rootView, id);
      if (toggleAlipay == null) {
        break missingId;
      }

      id = R.id.toggle_wechat_pay;
      ToggleButton toggleWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (toggleWechatPay == null) {
        break missingId;
      }

      id = R.id.we_pay;
      LinearLayout wePay = ViewBindings.findChildViewById(rootView, id);
      if (wePay == null) {
        break missingId;
      }

      // All six views were found; the cast requires the layout's root element to be a
      // LinearLayout.
      return new AlertChoosePaymentTypeBinding((LinearLayout) rootView, aliPay, btnClose,
          confirmBtn, toggleAlipay, toggleWechatPay, wePay);
    }
    // Looks up the resource name of the id that caused the break, for use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
