/*
 * Wraps a popup layout with a LinearLayout root and its cancel and confirm LinearLayout children.
 * inflate turns the layout resource into a view tree and always passes its root to bind. bind
 * resolves both children by id and only then calls the private constructor, so both public fields
 * are set in every instance.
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

public final class ConfirmSubmitdataPopupActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupActionCancelBtn;

  @NonNull
  public final LinearLayout popupActionConfirmBtn;

  private ConfirmSubmitdataPopupActionBinding(@NonNull LinearLayout rootView,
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
  public static ConfirmSubmitdataPopupActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null and false, giving a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmSubmitdataPopupActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the call returns the new root, not parent, so bind sees the layout
    // root; addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.confirm_submitdata_popup_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmSubmitdataPopupActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // The cancel id is checked first, so a layout missing both views names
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

      return new ConfirmSubmitdataPopupActionBinding((LinearLayout) rootView, popupActionCancelBtn,
          popupActionConfirmBtn);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
