/*
 * Holds typed references to the cancel and confirm LinearLayouts of a popup layout whose root is
 * itself a LinearLayout. Each inflate overload builds the tree from the layout resource and hands
 * the root to bind. bind resolves both children by id, throws if either is missing, and is the
 * only caller of the private constructor.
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

public final class ConfirmCancelorderPopupActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupActionCancelBtn;

  @NonNull
  public final LinearLayout popupActionConfirmBtn;

  private ConfirmCancelorderPopupActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupActionCancelBtn, @NonNull LinearLayout popupActionConfirmBtn) {
    this.rootView = rootView;
    this.popupActionCancelBtn = popupActionCancelBtn;
    this.popupActionConfirmBtn = popupActionConfirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCancelorderPopupActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmCancelorderPopupActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new root instead of parent; parent still supplies
    // layout params, and a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.confirm_cancelorder_popup_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmCancelorderPopupActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // The cancel view is checked first, so a layout missing both views reports
      // popup_action_cancel_btn in the exception.
      id = R.id.popup_action_cancel_btn;
      LinearLayout popupActionCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupActionCancelBtn == null) {
        break missingId;
      }

      id = R.id.popup_action_confirm_btn;
      LinearLayout popupActionConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupActionConfirmBtn == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException instead of the missing-view exception.
      return new ConfirmCancelorderPopupActionBinding((LinearLayout) rootView, popupActionCancelBtn,
          popupActionConfirmBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
