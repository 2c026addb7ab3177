/*
 * Exposes an edit-cover screen's LinearLayout root and three required ImageViews as typed fields.
 * inflate builds the tree from R.layout.activity_edit_cover and passes it to bind. bind finds
 * edit_cover_edit, edit_cover_plus and switch_upload_cover in that order and throws at the first
 * one absent.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Binding for R.layout.activity_edit_cover: the cover image and the plus and edit icons shown over
 * it. All three are required.
 */
public final class ActivityEditCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editCoverEdit;

  @NonNull
  public final ImageView editCoverPlus;

  @NonNull
  public final ImageView switchUploadCover;

  private ActivityEditCoverBinding(@NonNull LinearLayout rootView, @NonNull ImageView editCoverEdit,
      @NonNull ImageView editCoverPlus, @NonNull ImageView switchUploadCover) {
    this.rootView = rootView;
    this.editCoverEdit = editCoverEdit;
    this.editCoverPlus = editCoverPlus;
    this.switchUploadCover = switchUploadCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root, not parent. The addView
    // below attaches it only when asked, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_cover_edit;
      // The result of findChildViewById is cast to ImageView by type inference, so an id on a view
      // of another type throws ClassCastException rather than the missing-view error.
      ImageView editCoverEdit = ViewBindings.findChildViewById(rootView, id);
      if (editCoverEdit == null) {
        break missingId;
      }

      id = R.id.edit_cover_plus;
      ImageView editCoverPlus = ViewBindings.findChildViewById(rootView, id);
      if (editCoverPlus == null) {
        break missingId;
      }

      id = R.id.switch_upload_cover;
      ImageView switchUploadCover = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadCover == null) {
        break missingId;
      }

      // If the root is not a LinearLayout this cast throws, but only after all three children are
      // found.
      return new ActivityEditCoverBinding((LinearLayout) rootView, editCoverEdit, editCoverPlus,
          switchUploadCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
