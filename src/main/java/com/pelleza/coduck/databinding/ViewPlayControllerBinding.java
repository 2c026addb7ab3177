/*
 * Binds view_play_controller, a LinearLayout whose one required child is an ExoPlayer
 * DefaultTimeBar, exposed as exoProgress. inflate feeds the inflated root to bind, which finds the
 * time bar and builds the binding.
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
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class ViewPlayControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultTimeBar exoProgress;

  private ViewPlayControllerBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_play_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id comes from the ExoPlayer UI library's R class, not the app's. The time bar in the
      // layout must carry that library id for this lookup to match.
      id = com.google.android.exoplayer2.ui.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      return new ViewPlayControllerBinding((LinearLayout) rootView, exoProgress);
    }
    // Only reached when the time bar is absent. The library id's resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
