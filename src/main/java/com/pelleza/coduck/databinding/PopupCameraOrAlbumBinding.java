/*
 * Binds the popup_camera_or_album layout: three LinearLayout controls, whose ids name cancel,
 * select media and take photo, under a LinearLayout root. inflate builds the tree and delegates to
 * bind. bind finds each control by id in a fixed order and returns a binding only if all three
 * exist. Otherwise it throws NullPointerException with the first missing id's resource name.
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

/**
 * Binding for layout: res/layout/popup_camera_or_album.xml
 */
public final class PopupCameraOrAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three option controls are LinearLayout containers rather than Buttons, so their click
   * handling attaches to the containers.
   */
  @NonNull
  public final LinearLayout popupOpsCancelBtn;

  @NonNull
  public final LinearLayout popupSelectMediaBtn;

  @NonNull
  public final LinearLayout popupTakePhotoBtn;

  private PopupCameraOrAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupOpsCancelBtn, @NonNull LinearLayout popupSelectMediaBtn,
      @NonNull LinearLayout popupTakePhotoBtn) {
    this.rootView = rootView;
    this.popupOpsCancelBtn = popupOpsCancelBtn;
    this.popupSelectMediaBtn = popupSelectMediaBtn;
    this.popupTakePhotoBtn = popupTakePhotoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCameraOrAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCameraOrAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below, not by the inflater, so true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.popup_camera_or_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCameraOrAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Order is cancel, select media, take photo; if only the take-photo control is absent, the
    // first two lookups pass and the message names popup_take_photo_btn.
    missingId: {
      id = R.id.popup_ops_cancel_btn;
      LinearLayout popupOpsCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOpsCancelBtn == null) {
        break missingId;
      }

      id = R.id.popup_select_media_btn;
      LinearLayout popupSelectMediaBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupSelectMediaBtn == null) {
        break missingId;
      }

      id = R.id.popup_take_photo_btn;
      LinearLayout popupTakePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupTakePhotoBtn == null) {
        break missingId;
      }

      // All three lookups succeeded; the root cast throws ClassCastException unless the layout's
      // root is a LinearLayout.
      return new PopupCameraOrAlbumBinding((LinearLayout) rootView, popupOpsCancelBtn,
          popupSelectMediaBtn, popupTakePhotoBtn);
    }
    // id holds the control whose lookup returned null, and getResourceName makes it readable in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
