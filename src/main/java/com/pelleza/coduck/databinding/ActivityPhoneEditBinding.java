/*
 * Gives typed access to the activity_phone_edit layout under a ConstraintLayout root. It holds a
 * title bar, several label and hint texts, a phone number field, two buttons, two linear layouts
 * and an SMS code entry view. Both inflate overloads end in bind, which finds twelve children by
 * ID in a fixed order and fails on the first one absent. The root is also exposed as the
 * rootLayout field, which bind takes directly from the given view instead of searching for it.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;
import com.fraggjkee.smsconfirmationview.SmsConfirmationView;

public final class ActivityPhoneEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGetCode;

  @NonNull
  public final Button buttonVerifyCode;

  @NonNull
  public final TextView editPhoneLabel;

  @NonNull
  public final TextView inputCodeLabel;

  @NonNull
  public final PelleZaTitleBar loginTitleBar;

  @NonNull
  public final TextView loginTitleView;

  @NonNull
  public final EditText phoneInputEditText;

  @NonNull
  public final LinearLayout phoneInputLayout;

  @NonNull
  public final TextView phoneNumberHint;

  /**
   * This always refers to the root itself, so getRoot and this field return the same view and code
   * may use either.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The type comes from an external SMS confirmation view library. bind checks it for presence and
   * type like the platform widgets.
   */
  @NonNull
  public final SmsConfirmationView smsVerifyCodeView;

  @NonNull
  public final LinearLayout verificationCodeLayout;

  @NonNull
  public final TextView verifyHint;

  /**
   * Arguments are positional, in field declaration order. The two ConstraintLayout parameters
   * receive the same object from bind.
   */
  private ActivityPhoneEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGetCode, @NonNull Button buttonVerifyCode,
      @NonNull TextView editPhoneLabel, @NonNull TextView inputCodeLabel,
      @NonNull PelleZaTitleBar loginTitleBar, @NonNull TextView loginTitleView,
      @NonNull EditText phoneInputEditText, @NonNull LinearLayout phoneInputLayout,
      @NonNull TextView phoneNumberHint, @NonNull ConstraintLayout rootLayout,
      @NonNull SmsConfirmationView smsVerifyCodeView,
      @NonNull LinearLayout verificationCodeLayout, @NonNull TextView verifyHint) {
    this.rootView = rootView;
    this.buttonGetCode = buttonGetCode;
    this.buttonVerifyCode = buttonVerifyCode;
    this.editPhoneLabel = editPhoneLabel;
    this.inputCodeLabel = inputCodeLabel;
    this.loginTitleBar = loginTitleBar;
    this.loginTitleView = loginTitleView;
    this.phoneInputEditText = phoneInputEditText;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneNumberHint = phoneNumberHint;
    this.rootLayout = rootLayout;
    this.smsVerifyCodeView = smsVerifyCodeView;
    this.verificationCodeLayout = verificationCodeLayout;
    this.verifyHint = verifyHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters and never attaches. The branch below
    // attaches, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_phone_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The IDs here mix camelCase and snake_case, and each R.id constant must match the layout
      // exactly. Lookups run in field order, so the first absent one is the one reported.
      Button buttonGetCode = ViewBindings.findChildViewById(rootView, R.id.buttonGetCode);
      if (buttonGetCode == null) {
        id = R.id.buttonGetCode;
        break missingId;
      }

      Button buttonVerifyCode = ViewBindings.findChildViewById(rootView, R.id.button_verify_code);
      if (buttonVerifyCode == null) {
        id = R.id.button_verify_code;
        break missingId;
      }

      TextView editPhoneLabel = ViewBindings.findChildViewById(rootView, R.id.editPhoneLabel);
      if (editPhoneLabel == null) {
        id = R.id.editPhoneLabel;
        break missingId;
      }

      TextView inputCodeLabel = ViewBindings.findChildViewById(rootView, R.id.inputCodeLabel);
      if (inputCodeLabel == null) {
        id = R.id.inputCodeLabel;
        break missingId;
      }

      PelleZaTitleBar loginTitleBar = ViewBindings.findChildViewById(rootView, R.id.login_title_bar);
      if (loginTitleBar == null) {
        id = R.id.login_title_bar;
        break missingId;
      }

      TextView loginTitleView = ViewBindings.findChildViewById(rootView, R.id.login_title_view);
      if (loginTitleView == null) {
        id = R.id.login_title_view;
        break missingId;
      }

      EditText phoneInputEditText = ViewBindings.findChildViewById(rootView, R.id.phone_input_edit_text);
      if (phoneInputEditText == null) {
        id = R.id.phone_input_edit_text;
        break missingId;
      }

      LinearLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, R.id.phoneInputLayout);
      if (phoneInputLayout == null) {
        id = R.id.phoneInputLayout;
        break missingId;
      }

      TextView phoneNumberHint = ViewBindings.findChildViewById(rootView, R.id.phone_number_hint);
      if (phoneNumberHint == null) {
        id = R.id.phone_number_hint;
        break missingId;
      }

      // The root is cast rather than searched, because the child search below rootView does not
      // look at rootView itself. A non-ConstraintLayout root fails here with ClassCastException,
      // before the last three lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      SmsConfirmationView smsVerifyCodeView = ViewBindings.findChildViewById(rootView, R.id.sms_verify_code_view);
      // Example: with everything up to phone_number_hint present but sms_verify_code_view absent,
      // nine lookups and the root cast succeed before the exception names sms_verify_code_view.
      if (smsVerifyCodeView == null) {
        id = R.id.sms_verify_code_view;
        break missingId;
      }

      LinearLayout verificationCodeLayout = ViewBindings.findChildViewById(rootView, R.id.verificationCodeLayout);
      if (verificationCodeLayout == null) {
        id = R.id.verificationCodeLayout;
        break missingId;
      }

      TextView verifyHint = ViewBindings.findChildViewById(rootView, R.id.verify_hint);
      if (verifyHint == null) {
        id = R.id.verify_hint;
        break missingId;
      }

      // This cast of the same view cannot fail, since rootLayout already passed the identical cast
      // above.
      return new ActivityPhoneEditBinding((ConstraintLayout) rootView, buttonGetCode,
          buttonVerifyCode, editPhoneLabel, inputCodeLabel, loginTitleBar, loginTitleView,
          phoneInputEditText, phoneInputLayout, phoneNumberHint, rootLayout, smsVerifyCodeView,
          verificationCodeLayout, verifyHint);
    }
    // Builds the message from the resource name of the first missing ID. getResourceName throws
    // Resources.NotFoundException if that ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
