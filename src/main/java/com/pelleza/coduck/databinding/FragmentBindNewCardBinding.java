/*
 * Holds typed references to the views of the fragment_bind_new_card layout, so a fragment can read
 * them without calling findViewById: wrapper LinearLayouts, TextViews, three EditTexts, two
 * divider Views, a title and a next Button. Either inflate overload inflates the layout and passes
 * its root to bind. bind looks up thirteen children by id in field order and builds the binding
 * only when all of them are present; otherwise it throws naming the first missing id. The root
 * ConstraintLayout is exposed both through getRoot and as createAccountView.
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

public final class FragmentBindNewCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in createAccountView, so both fields refer
   * to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bindCardCardInfoWrapper;

  @NonNull
  public final LinearLayout bindCardCardNoWrapper;

  @NonNull
  public final TextView bindCardInfo;

  @NonNull
  public final TextView bindCardNo;

  @NonNull
  public final TextView bindCardPhoneNo;

  @NonNull
  public final LinearLayout bindCardPhoneNoWrapper;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field is never null and is
   * never the id reported as missing.
   */
  @NonNull
  public final ConstraintLayout createAccountView;

  /**
   * Typed as plain View, so bind accepts whatever view class carries this id without needing a
   * narrower type.
   */
  @NonNull
  public final View idNoDivider;

  @NonNull
  public final EditText inputCardInfoEdit;

  @NonNull
  public final EditText inputCardNoEdit;

  @NonNull
  public final EditText inputPhoneNoEdit;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private and called only from bind after every lookup has succeeded, so each public field holds
   * a non-null view for the binding's lifetime.
   */
  private FragmentBindNewCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bindCardCardInfoWrapper,
      @NonNull LinearLayout bindCardCardNoWrapper, @NonNull TextView bindCardInfo,
      @NonNull TextView bindCardNo, @NonNull TextView bindCardPhoneNo,
      @NonNull LinearLayout bindCardPhoneNoWrapper,
      @NonNull ConstraintLayout createAccountView, @NonNull View idNoDivider,
      @NonNull EditText inputCardInfoEdit, @NonNull EditText inputCardNoEdit,
      @NonNull EditText inputPhoneNoEdit, @NonNull View nameDivider, @NonNull Button nextButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bindCardCardInfoWrapper = bindCardCardInfoWrapper;
    this.bindCardCardNoWrapper = bindCardCardNoWrapper;
    this.bindCardInfo = bindCardInfo;
    this.bindCardNo = bindCardNo;
    this.bindCardPhoneNo = bindCardPhoneNo;
    this.bindCardPhoneNoWrapper = bindCardPhoneNoWrapper;
    this.createAccountView = createAccountView;
    this.idNoDivider = idNoDivider;
    this.inputCardInfoEdit = inputCardInfoEdit;
    this.inputCardNoEdit = inputCardNoEdit;
    this.inputPhoneNoEdit = inputPhoneNoEdit;
    this.nameDivider = nameDivider;
    this.nextButton = nextButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no parent to build layout params
    // from until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so inflate returns the layout root itself
    // rather than the parent, and the parent only supplies layout params. Attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bind_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindNewCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores the id before searching, so when a lookup returns null and breaks out, id
      // names that view. Because lookups run in field order, only the first of several missing
      // views is reported.
      id = R.id.bind_card_card_info_wrapper;
      LinearLayout bindCardCardInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bindCardCardInfoWrapper == null) {
        break missingId;
      }

      id = R.id.bind_card_card_no_wrapper;
      LinearLayout bindCardCardNoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bindCardCardNoWrapper == null) {
        break missingId;
      }

      id = R.id.bind_card_info;
      TextView bindCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (bindCardInfo == null) {
        break missingId;
      }

      id = R.id.bind_card_no;
      TextView bindCardNo = ViewBindings.findChildViewById(rootView, id);
      if (bindCardNo == null) {
        break missingId;
      }

      id = R.id.bind_card_phone_no;
      TextView bindCardPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (bindCardPhoneNo == null) {
        break missingId;
      }

      id = R.id.bind_card_phone_no_wrapper;
      LinearLayout bindCardPhoneNoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bindCardPhoneNoWrapper == null) {
        break missingId;
      }

      // No id lookup here: the root doubles as createAccountView. This cast throws
      // ClassCastException, not NullPointerException, if the root is not a ConstraintLayout.
      ConstraintLayout createAccountView = (ConstraintLayout) rootView;

      id = R.id.id_no_divider;
      View idNoDivider = ViewBindings.findChildViewById(rootView, id);
      if (idNoDivider == null) {
        break missingId;
      }

      id = R.id.input_card_info_edit;
      EditText inputCardInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputCardInfoEdit == null) {
        break missingId;
      }

      id = R.id.input_card_no_edit;
      EditText inputCardNoEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputCardNoEdit == null) {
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen id lookups succeeded; the root is cast again for the
      // rootView field, giving the same object as createAccountView.
      return new FragmentBindNewCardBinding((ConstraintLayout) rootView, bindCardCardInfoWrapper,
          bindCardCardNoWrapper, bindCardInfo, bindCardNo, bindCardPhoneNo, bindCardPhoneNoWrapper,
          createAccountView, idNoDivider, inputCardInfoEdit, inputCardNoEdit, inputPhoneNoEdit,
          nameDivider, nextButton, titleTextView);
    }
    // getResourceName returns the package:type/entry form, so a missing name_divider is reported
    // as "Missing required view with ID: com.pelleza.coduck:id/name_divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
