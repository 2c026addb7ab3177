/*
 * Binds a level-detail screen: its LinearLayout root plus a ProgressBar and two TextViews from
 * R.layout.activity_level_detail. Both inflate overloads end in bind, which resolves
 * level_progress_view, lv_levelup_tips and lv_title in that order. It throws naming the first one
 * missing, or otherwise returns a binding whose fields stay fixed for its lifetime.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Binding for R.layout.activity_level_detail: the level title, the level-up tips and the progress
 * bar. All three are required.
 */
public final class ActivityLevelDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar levelProgressView;

  @NonNull
  public final TextView lvLevelupTips;

  @NonNull
  public final TextView lvTitle;

  private ActivityLevelDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar levelProgressView, @NonNull TextView lvLevelupTips,
      @NonNull TextView lvTitle) {
    this.rootView = rootView;
    this.levelProgressView = levelProgressView;
    this.lvLevelupTips = lvLevelupTips;
    this.lvTitle = lvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied when inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_level_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLevelDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: if the progress bar and the title are both missing, the
      // message names level_progress_view.
      id = R.id.level_progress_view;
      ProgressBar levelProgressView = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressView == null) {
        break missingId;
      }

      id = R.id.lv_levelup_tips;
      TextView lvLevelupTips = ViewBindings.findChildViewById(rootView, id);
      if (lvLevelupTips == null) {
        break missingId;
      }

      id = R.id.lv_title;
      TextView lvTitle = ViewBindings.findChildViewById(rootView, id);
      if (lvTitle == null) {
        break missingId;
      }

      return new ActivityLevelDetailBinding((LinearLayout) rootView, levelProgressView,
          lvLevelupTips, lvTitle);
    }
    // Reached only after a break, with id still holding the failed lookup. getResourceName turns
    // it into a readable name, such as one ending in id/lv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
