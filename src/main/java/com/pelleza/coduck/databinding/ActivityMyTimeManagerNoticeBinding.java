/*
 * Binds the activity_my_time_manager_notice layout's LinearLayout root to two LinearLayouts and
 * timemgrTitleBar. inflate creates the tree and passes it to bind. bind looks up
 * timemgr_container1, timemgr_container2 and timemgr_title_bar in that order, then builds the
 * binding, or it throws naming the first ID not found. Each instance holds only views from the one
 * tree given to bind.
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
import com.pelleza.common.views.PelleZaTitleBar;

public final class ActivityMyTimeManagerNoticeBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timemgrContainer1;

  @NonNull
  public final LinearLayout timemgrContainer2;

  @NonNull
  public final PelleZaTitleBar timemgrTitleBar;

  private ActivityMyTimeManagerNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout timemgrContainer1, @NonNull LinearLayout timemgrContainer2,
      @NonNull PelleZaTitleBar timemgrTitleBar) {
    this.rootView = rootView;
    this.timemgrContainer1 = timemgrContainer1;
    this.timemgrContainer2 = timemgrContainer2;
    this.timemgrTitleBar = timemgrTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTimeManagerNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent, and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTimeManagerNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so it returns the inflated root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.activity_my_time_manager_notice, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTimeManagerNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If this first lookup fails, the exception names timemgr_container1, and the other two IDs
      // are never searched.
      id = R.id.timemgr_container1;
      LinearLayout timemgrContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (timemgrContainer1 == null) {
        break missingId;
      }

      id = R.id.timemgr_container2;
      LinearLayout timemgrContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (timemgrContainer2 == null) {
        break missingId;
      }

      // This uses the same R.id.timemgr_title_bar that the time manager binding looks up, so
      // either binding finds its own copy inside its own tree.
      id = R.id.timemgr_title_bar;
      PelleZaTitleBar timemgrTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (timemgrTitleBar == null) {
        break missingId;
      }

      // Reached only with all three views found; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ActivityMyTimeManagerNoticeBinding((LinearLayout) rootView, timemgrContainer1,
          timemgrContainer2, timemgrTitleBar);
    }
    // id here is the ID whose lookup broke out of the block, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
