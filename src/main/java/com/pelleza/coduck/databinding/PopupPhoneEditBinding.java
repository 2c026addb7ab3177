/*
 * Wraps the popup_phone_edit layout, which holds an EditText and a confirm button. inflate creates
 * the views and hands the root to bind. bind finds both children by id and only then builds the
 * instance, so editProfilePhoneEdit and phoneEditConfirmButton are never null once an instance
 * exists.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class PopupPhoneEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editProfilePhoneEdit;

  @NonNull
  public final Button phoneEditConfirmButton;

  /**
   * Private constructor; callers get instances from inflate or bind.
   */
  private PopupPhoneEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editProfilePhoneEdit, @NonNull Button phoneEditConfirmButton) {
    this.rootView = rootView;
    this.editProfilePhoneEdit = editProfilePhoneEdit;
    this.phoneEditConfirmButton = phoneEditConfirmButton;
  }

  @Override
    @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPhoneEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPhoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root, which bind needs; a given
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.popup_phone_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPhoneEditBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The text field is checked first, so when both views are missing the exception names
      // edit_profile_phone_edit.
      id = R.id.edit_profile_phone_edit;
      EditText editProfilePhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhoneEdit == null) {
        break missingId;
      }

      id = R.id.phone_edit_confirm_button;
      Button phoneEditConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditConfirmButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when both children were
      // found.
      return new PopupPhoneEditBinding((LinearLayout) rootView, editProfilePhoneEdit,
          phoneEditConfirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
