/*
 * Binds the large upload photo item layout to typed fields: a LinearLayout root, a LinearLayout
 * spacer, five ImageViews and a TextView. inflate loads R.layout.item_upload_photo_large and
 * passes its root to bind. bind looks up the seven children by id and throws a
 * NullPointerException naming the first one that is missing. The ids and fields match
 * ItemUploadPhotoBinding, but the layout resource differs.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ItemUploadPhotoLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSpacer;

  @NonNull
  public final ImageView switchUploadPhoto;

  @NonNull
  public final ImageView switchUploadPhotoCover;

  @NonNull
  public final ImageView switchUploadPhotoDelete;

  @NonNull
  public final ImageView switchUploadPhotoEdit;

  @NonNull
  public final ImageView switchUploadPhotoPlus;

  @NonNull
  public final TextView uploadDesc;

  /**
   * Reached only through bind, so every argument is non-null. They are stored without further
   * checks.
   */
  private ItemUploadPhotoLargeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSpacer, @NonNull ImageView switchUploadPhoto,
      @NonNull ImageView switchUploadPhotoCover, @NonNull ImageView switchUploadPhotoDelete,
      @NonNull ImageView switchUploadPhotoEdit, @NonNull ImageView switchUploadPhotoPlus,
      @NonNull TextView uploadDesc) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.switchUploadPhoto = switchUploadPhoto;
    this.switchUploadPhotoCover = switchUploadPhotoCover;
    this.switchUploadPhotoDelete = switchUploadPhotoDelete;
    this.switchUploadPhotoEdit = switchUploadPhotoEdit;
    this.switchUploadPhotoPlus = switchUploadPhotoPlus;
    this.uploadDesc = uploadDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ItemUploadPhotoLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container for the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadPhotoLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. The root is attached on the next line
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_upload_photo_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadPhotoLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The checks run from bottomSpacer to upload_desc. If, say, switch_upload_photo_edit and
      // upload_desc are both missing, the message names switch_upload_photo_edit, since it is
      // checked first.
      id = R.id.bottomSpacer;
      LinearLayout bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.switch_upload_photo;
      ImageView switchUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadPhoto == null) {
        break missingId;
      }

      id = R.id.switch_upload_photo_cover;
      ImageView switchUploadPhotoCover = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadPhotoCover == null) {
        break missingId;
      }

      id = R.id.switch_upload_photo_delete;
      ImageView switchUploadPhotoDelete = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadPhotoDelete == null) {
        break missingId;
      }

      id = R.id.switch_upload_photo_edit;
      ImageView switchUploadPhotoEdit = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadPhotoEdit == null) {
        break missingId;
      }

      id = R.id.switch_upload_photo_plus;
      ImageView switchUploadPhotoPlus = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadPhotoPlus == null) {
        break missingId;
      }

      id = R.id.upload_desc;
      TextView uploadDesc = ViewBindings.findChildViewById(rootView, id);
      if (uploadDesc == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException once all
      // child lookups have succeeded.
      return new ItemUploadPhotoLargeBinding((LinearLayout) rootView, bottomSpacer,
          switchUploadPhoto, switchUploadPhotoCover, switchUploadPhotoDelete, switchUploadPhotoEdit,
          switchUploadPhotoPlus, uploadDesc);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
