/*
 * Exposes the delete-confirm and cancel LinearLayouts of a popup layout whose root is a
 * LinearLayout. Both inflate overloads build the view tree from the layout resource and finish
 * through bind. bind resolves each child by id and is the only caller of the private constructor,
 * so a returned instance always holds both views.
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

public final class ConfirmDeletemediaPopupActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupDeleteConfirmBtn;

  @NonNull
  public final LinearLayout profilePopupCancelBtn;

  private ConfirmDeletemediaPopupActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupDeleteConfirmBtn, @NonNull LinearLayout profilePopupCancelBtn) {
    this.rootView = rootView;
    this.popupDeleteConfirmBtn = popupDeleteConfirmBtn;
    this.profilePopupCancelBtn = profilePopupCancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDeletemediaPopupActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent container is used, so the root receives no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDeletemediaPopupActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, which is what bind
    // needs; parent still shapes the layout params when given.
    View root = inflater.inflate(R.layout.confirm_deletemedia_popup_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDeletemediaPopupActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // The confirm id is tried first, so a layout missing both views reports
      // popup_delete_confirm_btn.
      id = R.id.popup_delete_confirm_btn;
      LinearLayout popupDeleteConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupDeleteConfirmBtn == null) {
        break missingId;
      }

      id = R.id.profile_popup_cancel_btn;
      LinearLayout profilePopupCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupCancelBtn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException rather
      // than the missing-view exception.
      return new ConfirmDeletemediaPopupActionBinding((LinearLayout) rootView, popupDeleteConfirmBtn,
          profilePopupCancelBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
