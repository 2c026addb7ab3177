/*
 * Binds unblock_user_action, a LinearLayout root with two LinearLayout children, popupUnblockBtn
 * and profilePopupCancelBtn. Callers either inflate it, optionally adding it to a parent, or pass
 * an existing view to bind. Both routes give a binding whose fields are all non-null, or else an
 * exception.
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

public final class UnblockUserActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupUnblockBtn;

  @NonNull
  public final LinearLayout profilePopupCancelBtn;

  private UnblockUserActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupUnblockBtn, @NonNull LinearLayout profilePopupCancelBtn) {
    this.rootView = rootView;
    this.popupUnblockBtn = popupUnblockBtn;
    this.profilePopupCancelBtn = profilePopupCancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnblockUserActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnblockUserActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater without attaching gives the root layout params that fit
    // that parent. The one-argument overload passes null, so no params are derived.
    View root = inflater.inflate(R.layout.unblock_user_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnblockUserActionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // If popup_unblock_btn is found but profile_popup_cancel_btn is not, id holds
    // R.id.profile_popup_cancel_btn at the break, and that name appears in the exception message.
    missingId: {
      id = R.id.popup_unblock_btn;
      LinearLayout popupUnblockBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupUnblockBtn == null) {
        break missingId;
      }

      id = R.id.profile_popup_cancel_btn;
      LinearLayout profilePopupCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupCancelBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new UnblockUserActionBinding((LinearLayout) rootView, popupUnblockBtn,
          profilePopupCancelBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
