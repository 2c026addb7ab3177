/*
 * Gives a fragment typed references to every view in the fragment_create_account layout. These are
 * five TextViews, four EditTexts, front and back ImageViews each paired with a delete-icon
 * ImageView, divider Views, and a next Button. The inflate overloads inflate the layout and pass
 * the root to bind. bind resolves seventeen children by id, one after another, and either builds
 * the binding or throws a NullPointerException naming the first absent id. The root
 * ConstraintLayout is exposed both through getRoot and as createAccountView.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class FragmentCreateAccountBinding implements ViewBinding {
  /**
   * Backs getRoot; bind also assigns this same ConstraintLayout to createAccountView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountAddress;

  @NonNull
  public final TextView accountPhoneNo;

  /**
   * Divider fields are plain View, so any view class carrying that id is accepted.
   */
  @NonNull
  public final View accountPhoneNoDivider;

  /**
   * Set from the root with no id lookup, so it cannot be null and is never the id reported as
   * missing; it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout createAccountView;

  @NonNull
  public final ImageView idCardBackDeleteIcon;

  @NonNull
  public final ImageView idCardBackImageView;

  @NonNull
  public final ImageView idCardFrontDeleteIcon;

  @NonNull
  public final ImageView idCardFrontImageView;

  @NonNull
  public final TextView idNo;

  @NonNull
  public final View idNoDivider;

  @NonNull
  public final EditText inputAddressEdit;

  @NonNull
  public final EditText inputIdNoEdit;

  @NonNull
  public final EditText inputNameEdit;

  @NonNull
  public final EditText inputPhoneNoEdit;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView realName;

  @NonNull
  public final TextView titleTextView;

  private FragmentCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountAddress, @NonNull TextView accountPhoneNo,
      @NonNull View accountPhoneNoDivider, @NonNull ConstraintLayout createAccountView,
      @NonNull ImageView idCardBackDeleteIcon, @NonNull ImageView idCardBackImageView,
      @NonNull ImageView idCardFrontDeleteIcon, @NonNull ImageView idCardFrontImageView,
      @NonNull TextView idNo, @NonNull View idNoDivider, @NonNull EditText inputAddressEdit,
      @NonNull EditText inputIdNoEdit, @NonNull EditText inputNameEdit,
      @NonNull EditText inputPhoneNoEdit, @NonNull View nameDivider, @NonNull Button nextButton,
      @NonNull TextView realName, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.accountAddress = accountAddress;
    this.accountPhoneNo = accountPhoneNo;
    this.accountPhoneNoDivider = accountPhoneNoDivider;
    this.createAccountView = createAccountView;
    this.idCardBackDeleteIcon = idCardBackDeleteIcon;
    this.idCardBackImageView = idCardBackImageView;
    this.idCardFrontDeleteIcon = idCardFrontDeleteIcon;
    this.idCardFrontImageView = idCardFrontImageView;
    this.idNo = idNo;
    this.idNoDivider = idNoDivider;
    this.inputAddressEdit = inputAddressEdit;
    this.inputIdNoEdit = inputIdNoEdit;
    this.inputNameEdit = inputNameEdit;
    this.inputPhoneNoEdit = inputPhoneNoEdit;
    this.nameDivider = nameDivider;
    this.nextButton = nextButton;
    this.realName = realName;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout_ attributes have no parent to
    // produce layout params until the view is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root. A given parent is
    // used only for layout params, and the addView below does the attaching, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Assigning id before every search is what lets the code after the block report the failing
      // view. If account_address and real_name were both absent, the break happens at
      // account_address and only that name is reported.
      id = R.id.account_address;
      TextView accountAddress = ViewBindings.findChildViewById(rootView, id);
      if (accountAddress == null) {
        break missingId;
      }

      id = R.id.account_phone_no;
      TextView accountPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (accountPhoneNo == null) {
        break missingId;
      }

      id = R.id.account_phone_no_divider;
      View accountPhoneNoDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountPhoneNoDivider == null) {
        break missingId;
      }

      // The root itself serves as createAccountView, with no lookup; the cast throws
      // ClassCastException if the inflated root is another ViewGroup type.
      ConstraintLayout createAccountView = (ConstraintLayout) rootView;

      // The card images and their delete icons are looked up back before front, following field
      // order, so if both sides are missing the back delete icon is named first.
      id = R.id.id_card_back_delete_icon;
      ImageView idCardBackDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (idCardBackDeleteIcon == null) {
        break missingId;
      }

      id = R.id.id_card_back_image_view;
      ImageView idCardBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (idCardBackImageView == null) {
        break missingId;
      }

      id = R.id.id_card_front_delete_icon;
      ImageView idCardFrontDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (idCardFrontDeleteIcon == null) {
        break missingId;
      }

      id = R.id.id_card_front_image_view;
      ImageView idCardFrontImageView = ViewBindings.findChildViewById(rootView, id);
      if (idCardFrontImageView == null) {
        break missingId;
      }

      id = R.id.id_no;
      TextView idNo = ViewBindings.findChildViewById(rootView, id);
      if (idNo == null) {
        break missingId;
      }

      id = R.id.id_no_divider;
      View idNoDivider = ViewBindings.findChildViewById(rootView, id);
      if (idNoDivider == null) {
        break missingId;
      }

      id = R.id.input_address_edit;
      EditText inputAddressEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressEdit == null) {
        break missingId;
      }

      id = R.id.input_id_no_edit;
      EditText inputIdNoEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputIdNoEdit == null) {
        break missingId;
      }

      id = R.id.input_name_edit;
      EditText inputNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputNameEdit == null) {
        break missingId;
      }

      id = R.id.input_phone_no_edit;
      EditText inputPhoneNoEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNoEdit == null) {
        break missingId;
      }

      id = R.id.name_divider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.real_name;
      TextView realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded; rootView is cast again for the rootView
      // field, giving the same object as createAccountView.
      return new FragmentCreateAccountBinding((ConstraintLayout) rootView, accountAddress,
          accountPhoneNo, accountPhoneNoDivider, createAccountView, idCardBackDeleteIcon,
          idCardBackImageView, idCardFrontDeleteIcon, idCardFrontImageView, idNo, idNoDivider,
          inputAddressEdit, inputIdNoEdit, inputNameEdit, inputPhoneNoEdit, nameDivider, nextButton,
          realName, titleTextView);
    }
    // id still holds the id that failed. A null input_id_no_edit, for example, produces "Missing
    // required view with ID: com.pelleza.coduck:id/input_id_no_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
