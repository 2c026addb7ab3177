/*
 * Turns the popup_tag_edit layout into an object that holds its LinearLayout root, a text field
 * and a confirm button, so callers reach those views without their own lookups. Both inflate
 * overloads end in bind, and bind can also be called on a view that is already inflated. bind
 * either returns a binding with every field set or throws, so no field is left null.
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

public final class PopupTagEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editProfileNameEdit;

  @NonNull
  public final Button nameEditConfirmButton;

  private PopupTagEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editProfileNameEdit, @NonNull Button nameEditConfirmButton) {
    this.rootView = rootView;
    this.editProfileNameEdit = editProfileNameEdit;
    this.nameEditConfirmButton = nameEditConfirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTagEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent while leaving attachment to the next step. With the one-argument overload, parent is
    // null and no such params are derived.
    View root = inflater.inflate(R.layout.popup_tag_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTagEditBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.edit_profile_name_edit;
      EditText editProfileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (editProfileNameEdit == null) {
        break missingId;
      }

      id = R.id.name_edit_confirm_button;
      Button nameEditConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (nameEditConfirmButton == null) {
        break missingId;
      }

      return new PopupTagEditBinding((LinearLayout) rootView, editProfileNameEdit,
          nameEditConfirmButton);
    }
    // For example, if the text field is found but the confirm button is absent, id still holds
    // R.id.name_edit_confirm_button, and the message names that resource, such as
    // com.pelleza.coduck:id/name_edit_confirm_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
