package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Holds the views of fragment_upload_cover: the back and next buttons and the cover image with its
 * plus and delete icons. bind sets all five public fields or throws.
 */
public final class FragmentUploadCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView switchUploadCover;

  @NonNull
  public final ImageView switchUploadCoverDelete;

  @NonNull
  public final ImageView switchUploadCoverPlus;

  private FragmentUploadCoverBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull Button nextButton, @NonNull ImageView switchUploadCover,
      @NonNull ImageView switchUploadCoverDelete, @NonNull ImageView switchUploadCoverPlus) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.switchUploadCover = switchUploadCover;
    this.switchUploadCoverDelete = switchUploadCoverDelete;
    this.switchUploadCoverPlus = switchUploadCoverPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is a separate step. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_upload_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.switch_upload_cover;
      ImageView switchUploadCover = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadCover == null) {
        break missingId;
      }

      id = R.id.switch_upload_cover_delete;
      ImageView switchUploadCoverDelete = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadCoverDelete == null) {
        break missingId;
      }

      id = R.id.switch_upload_cover_plus;
      ImageView switchUploadCoverPlus = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadCoverPlus == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentUploadCoverBinding((LinearLayout) rootView, backButton, nextButton,
          switchUploadCover, switchUploadCoverDelete, switchUploadCoverPlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
