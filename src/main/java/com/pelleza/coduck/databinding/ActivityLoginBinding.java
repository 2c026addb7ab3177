/*
 * Binds the activity_login layout to typed fields, so callers reach its views without doing their
 * own lookups. Both inflate overloads build the view tree and pass it to bind, and bind is the
 * only caller of the private constructor. bind resolves twelve child views by ID in a fixed order
 * and stops at the first one that is absent, throwing with that ID's resource name. All fields are
 * final and set once, so a binding stays tied to the one tree it was built from; a new root needs
 * a new call to bind.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.fraggjkee.smsconfirmationview.SmsConfirmationView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Same object as rootLayout; other code reaches it only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeCheckbox;

  @NonNull
  public final TextView agreeHint;

  @NonNull
  public final Button buttonGetCode;

  @NonNull
  public final Button buttonVerifyCode;

  @NonNull
  public final TextView editPhoneLabel;

  @NonNull
  public final TextView inputCodeLabel;

  @NonNull
  public final TextView loginTitleView;

  @NonNull
  public final EditText phoneInputEditText;

  @NonNull
  public final LinearLayout phoneInputLayout;

  /**
   * Not looked up as a child: bind fills this with rootView itself, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SmsConfirmationView smsVerifyCodeView;

  @NonNull
  public final LinearLayout verificationCodeLayout;

  @NonNull
  public final TextView verifyHint;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument
   * reaching here is null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agreeCheckbox,
      @NonNull TextView agreeHint, @NonNull Button buttonGetCode, @NonNull Button buttonVerifyCode,
      @NonNull TextView editPhoneLabel, @NonNull TextView inputCodeLabel,
      @NonNull TextView loginTitleView, @NonNull EditText phoneInputEditText,
      @NonNull LinearLayout phoneInputLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull SmsConfirmationView smsVerifyCodeView,
      @NonNull LinearLayout verificationCodeLayout, @NonNull TextView verifyHint) {
    this.rootView = rootView;
    this.agreeCheckbox = agreeCheckbox;
    this.agreeHint = agreeHint;
    this.buttonGetCode = buttonGetCode;
    this.buttonVerifyCode = buttonVerifyCode;
    this.editPhoneLabel = editPhoneLabel;
    this.inputCodeLabel = inputCodeLabel;
    this.loginTitleView = loginTitleView;
    this.phoneInputEditText = phoneInputEditText;
    this.phoneInputLayout = phoneInputLayout;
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so it can build layout params from it, but always false, so it
    // returns the inflated root; with true it would return parent, which bind could not use.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the ID of the view that was not
      // found.
      id = R.id.agree_checkbox;
      CheckBox agreeCheckbox = ViewBindings.findChildViewById(rootView, id);
      // Example: if agree_checkbox is found but agreeHint is not, the second check breaks with id
      // equal to R.id.agreeHint, and the exception names that resource.
      if (agreeCheckbox == null) {
        break missingId;
      }

      id = R.id.agreeHint;
      TextView agreeHint = ViewBindings.findChildViewById(rootView, id);
      if (agreeHint == null) {
        break missingId;
      }

      id = R.id.buttonGetCode;
      Button buttonGetCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetCode == null) {
        break missingId;
      }

      id = R.id.button_verify_code;
      Button buttonVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyCode == null) {
        break missingId;
      }

      id = R.id.editPhoneLabel;
      TextView editPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneLabel == null) {
        break missingId;
      }

      id = R.id.inputCodeLabel;
      TextView inputCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeLabel == null) {
        break missingId;
      }

      id = R.id.login_title_view;
      TextView loginTitleView = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleView == null) {
        break missingId;
      }

      id = R.id.phone_input_edit_text;
      EditText phoneInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputEditText == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      LinearLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      // rootLayout comes from a cast of rootView, not a lookup. If rootView is not a
      // ConstraintLayout, this throws ClassCastException before smsVerifyCodeView is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sms_verify_code_view;
      SmsConfirmationView smsVerifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (smsVerifyCodeView == null) {
        break missingId;
      }

      id = R.id.verificationCodeLayout;
      LinearLayout verificationCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeLayout == null) {
        break missingId;
      }

      id = R.id.verify_hint;
      TextView verifyHint = ViewBindings.findChildViewById(rootView, id);
      if (verifyHint == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The same cast object is passed as both
      // rootView and rootLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreeCheckbox, agreeHint,
          buttonGetCode, buttonVerifyCode, editPhoneLabel, inputCodeLabel, loginTitleView,
          phoneInputEditText, phoneInputLayout, rootLayout, smsVerifyCodeView, verificationCodeLayout,
          verifyHint);
    }
    // getResourceName turns the int ID into its package:type/entry form for the message. It throws
    // Resources.NotFoundException if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with some fields missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
