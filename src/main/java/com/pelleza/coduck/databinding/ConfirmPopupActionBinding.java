/*
 * Gives typed access to the two LinearLayout rows of the confirm popup action layout,
 * popup_confirm_btn and profile_popup_cancel_btn, beneath a LinearLayout root. inflate builds the
 * tree from R.layout.confirm_popup_action and passes it to bind. bind looks the two IDs up in that
 * order and either returns a fully filled binding or throws for the first one that is absent.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ConfirmPopupActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupConfirmBtn;

  @NonNull
  public final LinearLayout profilePopupCancelBtn;

  private ConfirmPopupActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupConfirmBtn, @NonNull LinearLayout profilePopupCancelBtn) {
    this.rootView = rootView;
    this.popupConfirmBtn = popupConfirmBtn;
    this.profilePopupCancelBtn = profilePopupCancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmPopupActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmPopupActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout parameters,
    // while attaching is left to the addView call.
    View root = inflater.inflate(R.layout.confirm_popup_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmPopupActionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.popup_confirm_btn;
      LinearLayout popupConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupConfirmBtn == null) {
        break missingId;
      }

      id = R.id.profile_popup_cancel_btn;
      LinearLayout profilePopupCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupCancelBtn == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ConfirmPopupActionBinding((LinearLayout) rootView, popupConfirmBtn,
          profilePopupCancelBtn);
    }
    // If only profile_popup_cancel_btn is absent, id still holds its value here, so the message
    // ends in id/profile_popup_cancel_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
