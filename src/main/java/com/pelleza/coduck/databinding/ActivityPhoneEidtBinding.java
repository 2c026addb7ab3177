/*
 * Holds typed references to the views of the activity_phone_eidt layout, so callers reach each one
 * without repeating id lookups. Either inflate overload inflates the layout and hands the new root
 * to bind; bind can also be called directly on a tree that is already inflated. bind resolves
 * twelve child ids in a fixed order and builds the object only when every lookup returns a view.
 * The first absent id stops the lookups and raises a NullPointerException naming that id. All
 * fields are final and set once by the private constructor, so a binding never switches to other
 * views.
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

public final class ActivityPhoneEidtBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; bind stores this same object in rootLayout as well.
     */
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
     * Not found by id: bind casts the root view itself, so this field always refers to the same
     * object as getRoot().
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
     * Private, so instances come only from bind, which has already checked each looked-up argument
     * against null.
     */
    private ActivityPhoneEidtBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonGetCode,
            @NonNull Button buttonVerifyCode, @NonNull TextView editPhoneLabel, @NonNull TextView inputCodeLabel,
            @NonNull PelleZaTitleBar loginTitleBar, @NonNull TextView loginTitleView,
            @NonNull EditText phoneInputEditText, @NonNull LinearLayout phoneInputLayout,
            @NonNull TextView phoneNumberHint, @NonNull ConstraintLayout rootLayout,
            @NonNull SmsConfirmationView smsVerifyCodeView, @NonNull LinearLayout verificationCodeLayout,
            @NonNull TextView verifyHint) {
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

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
     * cast, for example when passing it to setContentView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater cannot build layout params for the root, so they are left to
     * whatever later adds this root to a container.
     */
    @NonNull
    public static ActivityPhoneEidtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneEidtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching, so parent only supplies layout params here
        // and the root is added exactly once, by the addView below; passing attachToParent true
        // therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_phone_eidt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order, so when several views are absent the error names the
     * earliest. If only button_verify_code were missing, buttonGetCode would be found, then id
     * would hold R.id.button_verify_code at the break and the message would end with its resource
     * name, of the form package:id/button_verify_code.
     */
    @NonNull
    public static ActivityPhoneEidtBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error below.
        int id;
        missingId: {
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

            id = R.id.login_title_bar;
            PelleZaTitleBar loginTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (loginTitleBar == null) {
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

            id = R.id.phone_number_hint;
            TextView phoneNumberHint = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberHint == null) {
                break missingId;
            }

            // The root is cast here, between the phone_number_hint and sms_verify_code_view
            // lookups, so a root that is not a ConstraintLayout fails with ClassCastException only
            // after the first nine views were found.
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

            // The root goes in twice, once as rootView and once as rootLayout.
            return new ActivityPhoneEidtBinding((ConstraintLayout) rootView, buttonGetCode, buttonVerifyCode,
                    editPhoneLabel, inputCodeLabel, loginTitleBar, loginTitleView, phoneInputEditText, phoneInputLayout,
                    phoneNumberHint, rootLayout, smsVerifyCodeView, verificationCodeLayout, verifyHint);
        }
        // Reached only through a break, so id still holds the id that was not found;
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
