/*
 * Wraps view_upload_sample_images, a LinearLayout holding a description label and a RecyclerView
 * of sample images. The inflate overloads build the layout and pass the root to bind, which looks
 * up both children by id and constructs the binding. bind throws if either child is absent.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ViewUploadSampleImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView samplesDesc;

  @NonNull
  public final RecyclerView uploadSampleImageList;

  private ViewUploadSampleImagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView samplesDesc, @NonNull RecyclerView uploadSampleImageList) {
    this.rootView = rootView;
    this.samplesDesc = samplesDesc;
    this.uploadSampleImageList = uploadSampleImageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadSampleImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUploadSampleImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent only for layout params and added by hand when
    // requested; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_upload_sample_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUploadSampleImagesBinding bind(@NonNull View rootView) {
    int id;
    // samples_desc is searched first. If both children are missing, only samples_desc is named in
    // the exception, and the list is never searched.
    missingId: {
      id = R.id.samples_desc;
      TextView samplesDesc = ViewBindings.findChildViewById(rootView, id);
      if (samplesDesc == null) {
        break missingId;
      }

      id = R.id.upload_sample_image_list;
      RecyclerView uploadSampleImageList = ViewBindings.findChildViewById(rootView, id);
      if (uploadSampleImageList == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other type fails this cast with
      // ClassCastException.
      return new ViewUploadSampleImagesBinding((LinearLayout) rootView, samplesDesc,
          uploadSampleImageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
