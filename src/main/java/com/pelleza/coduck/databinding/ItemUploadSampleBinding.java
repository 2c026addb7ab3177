/*
 * Binds the upload sample item layout, a LinearLayout root with one ImageView child, to a typed
 * field. inflate loads R.layout.item_upload_sample and passes its root to bind, which finds the
 * image by id.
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

public final class ItemUploadSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView switchSampleImage;

  private ItemUploadSampleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView switchSampleImage) {
    this.rootView = rootView;
    this.switchSampleImage = switchSampleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. Attaching happens next, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_upload_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadSampleBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block. A failed lookup throws at once with
    // the resource name of switch_sample_image.
    int id = R.id.switch_sample_image;
    ImageView switchSampleImage = ViewBindings.findChildViewById(rootView, id);
    if (switchSampleImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ItemUploadSampleBinding((LinearLayout) rootView, switchSampleImage);
  }
}
