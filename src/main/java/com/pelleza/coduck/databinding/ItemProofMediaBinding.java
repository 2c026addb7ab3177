/*
 * Binds the proof media item layout, a RelativeLayout with a cover image and a delete image, to
 * typed fields. inflate loads R.layout.item_proof_media and passes the root to bind. bind finds
 * both children by id, or throws a NullPointerException naming the first one missing.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ItemProofMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView proofMediaCover;

  @NonNull
  public final ImageView proofMediaDeleteBtn;

  /**
   * Private, so instances come only from bind after both images were found.
   */
  private ItemProofMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView proofMediaCover, @NonNull ImageView proofMediaDeleteBtn) {
    this.rootView = rootView;
    this.proofMediaCover = proofMediaCover;
    this.proofMediaDeleteBtn = proofMediaDeleteBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProofMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProofMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent for layout parameters only. Attaching is done separately on the
    // next line, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_proof_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProofMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cover is checked before the delete button, so if both are missing the message names
      // proof_media_cover.
      id = R.id.proof_media_cover;
      ImageView proofMediaCover = ViewBindings.findChildViewById(rootView, id);
      if (proofMediaCover == null) {
        break missingId;
      }

      id = R.id.proof_media_delete_btn;
      ImageView proofMediaDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (proofMediaDeleteBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemProofMediaBinding((RelativeLayout) rootView, proofMediaCover,
          proofMediaDeleteBtn);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
