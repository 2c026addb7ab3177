/*
 * Wraps the popup_notify layout. inflate builds the view tree and passes its root to bind, which
 * finds the confirm button, the content text and the title text by id. bind stores them, with the
 * root LinearLayout, in final fields. A child that cannot be found makes bind throw, so any
 * instance it returns holds all three views.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class PopupNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button popupNotifyConfirmBtn;

  @NonNull
  public final TextView popupNotifyContentView;

  @NonNull
  public final TextView popupNotifyTitleView;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private PopupNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button popupNotifyConfirmBtn, @NonNull TextView popupNotifyContentView,
      @NonNull TextView popupNotifyTitleView) {
    this.rootView = rootView;
    this.popupNotifyConfirmBtn = popupNotifyConfirmBtn;
    this.popupNotifyContentView = popupNotifyContentView;
    this.popupNotifyTitleView = popupNotifyTitleView;
  }

  @Override
    @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself rather than the parent, so bind
    // always receives the layout root; a given parent still supplies its layout params.
    View root = inflater.inflate(R.layout.popup_notify, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNotifyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.popup_notify_confirm_btn;
      Button popupNotifyConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupNotifyConfirmBtn == null) {
        break missingId;
      }

      id = R.id.popup_notify_content_view;
      TextView popupNotifyContentView = ViewBindings.findChildViewById(rootView, id);
      if (popupNotifyContentView == null) {
        break missingId;
      }

      id = R.id.popup_notify_title_view;
      TextView popupNotifyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (popupNotifyTitleView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException, even after all three lookups have passed.
      return new PopupNotifyBinding((LinearLayout) rootView, popupNotifyConfirmBtn,
          popupNotifyContentView, popupNotifyTitleView);
    }
    // id still holds the first id not found. If both text views are missing, the message names
    // popup_notify_content_view, because it is checked before the title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
