/*
 * Binds the activity_my_journeys layout's RelativeLayout root to a FrameLayout and an ImageView
 * found beneath it. Callers either use inflate, which ends in bind, or call bind directly on an
 * existing tree. Either way the result is a binding with both fields present, or a
 * NullPointerException naming the missing ID.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ActivityMyJourneysBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(), which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView titleBarCloseBtn;

  private ActivityMyJourneysBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView titleBarCloseBtn) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.titleBarCloseBtn = titleBarCloseBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyJourneysBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyJourneysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given here only for layout params; the inflated root, not parent, is what gets
    // returned.
    View root = inflater.inflate(R.layout.activity_my_journeys, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyJourneysBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // fragment_container is looked up before title_bar_close_btn, so it is the one reported when
      // both are missing.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.title_bar_close_btn;
      ImageView titleBarCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleBarCloseBtn == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ActivityMyJourneysBinding((RelativeLayout) rootView, fragmentContainer,
          titleBarCloseBtn);
    }
    // Reached only by a break, at which point id holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
