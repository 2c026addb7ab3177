/*
 * Binds the popup_direct_contact layout: an EditText whose id names a contact user id and a
 * confirm button, under a LinearLayout root. inflate creates the tree and hands it to bind. bind
 * resolves the input first, then the button, and returns the binding only if both exist; otherwise
 * it throws NullPointerException naming the id that was not found.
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

/**
 * Binding for layout: res/layout/popup_direct_contact.xml
 */
public final class PopupDirectContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText, so its content is whatever the user typed; this class applies no format check to
   * it.
   */
  @NonNull
  public final EditText contactUserIdInput;

  @NonNull
  public final Button directContactConfirmButton;

  private PopupDirectContactBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contactUserIdInput, @NonNull Button directContactConfirmButton) {
    this.rootView = rootView;
    this.contactUserIdInput = contactUserIdInput;
    this.directContactConfirmButton = directContactConfirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDirectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDirectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the parent supplies only layout parameters; addView does the
    // attaching.
    View root = inflater.inflate(R.layout.popup_direct_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDirectContactBinding bind(@NonNull View rootView) {
    int id;
    // The input is looked up before the button, so if both are missing, the error names
    // contact_user_id_input.
    missingId: {
      id = R.id.contact_user_id_input;
      EditText contactUserIdInput = ViewBindings.findChildViewById(rootView, id);
      if (contactUserIdInput == null) {
        break missingId;
      }

      id = R.id.direct_contact_confirm_button;
      Button directContactConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (directContactConfirmButton == null) {
        break missingId;
      }

      // Both views are non-null here; the root cast throws ClassCastException unless the root is a
      // LinearLayout.
      return new PopupDirectContactBinding((LinearLayout) rootView, contactUserIdInput,
          directContactConfirmButton);
    }
    // Only reached through a break, so id is the last one assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
