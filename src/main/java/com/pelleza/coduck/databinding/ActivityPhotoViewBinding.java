/*
 * Gives typed access to the activity_photo_view layout: a back button and a PhotoView under a
 * RelativeLayout root. PhotoView comes from an external zoomable-image library. Both inflate
 * overloads end in bind, which finds the two children by ID and throws, naming the first one
 * absent.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final PhotoView photoView;

  private ActivityPhotoViewBinding(@NonNull RelativeLayout rootView, @NonNull Button backBtn,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done in the branch below, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      Button backBtn = ViewBindings.findChildViewById(rootView, R.id.back_btn);
      // If back_btn is absent, the check stops here and photo_view is never searched, even if it
      // is also absent.
      if (backBtn == null) {
        id = R.id.back_btn;
        break missingId;
      }

      PhotoView photoView = ViewBindings.findChildViewById(rootView, R.id.photo_view);
      if (photoView == null) {
        id = R.id.photo_view;
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed, so a wrong root type
      // surfaces last.
      return new ActivityPhotoViewBinding((RelativeLayout) rootView, backBtn, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
