/*
 * Binds user_all_comments, a LinearLayout screen that combines six views: a SmartRefreshLayout, a
 * RecyclerView, a LinearLayout, two text views and a plain View. inflate builds the tree,
 * optionally adds it to parent, then calls bind. bind resolves the six ids in order and either
 * returns the binding or throws a NullPointerException naming the first missing id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class UserAllCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentsEmptyView;

  @NonNull
  public final RecyclerView commentsListView;

  @NonNull
  public final TextView commentsRatingView;

  @NonNull
  public final SmartRefreshLayout commentsRefreshLayout;

  @NonNull
  public final TextView userCommentsCountView;

  @NonNull
  public final View userCommentsLeftBar;

  private UserAllCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentsEmptyView, @NonNull RecyclerView commentsListView,
      @NonNull TextView commentsRatingView, @NonNull SmartRefreshLayout commentsRefreshLayout,
      @NonNull TextView userCommentsCountView, @NonNull View userCommentsLeftBar) {
    this.rootView = rootView;
    this.commentsEmptyView = commentsEmptyView;
    this.commentsListView = commentsListView;
    this.commentsRatingView = commentsRatingView;
    this.commentsRefreshLayout = commentsRefreshLayout;
    this.userCommentsCountView = userCommentsCountView;
    this.userCommentsLeftBar = userCommentsLeftBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAllCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAllCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while not attaching lets the root receive layout params for that
    // parent. The view is added only afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.user_all_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAllCommentsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups search the whole subtree below the root. Views nested at any depth, for instance
    // inside the SmartRefreshLayout, are found the same way as direct children.
    missingId: {
      id = R.id.comments_empty_view;
      LinearLayout commentsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (commentsEmptyView == null) {
        break missingId;
      }

      id = R.id.comments_list_view;
      RecyclerView commentsListView = ViewBindings.findChildViewById(rootView, id);
      if (commentsListView == null) {
        break missingId;
      }

      id = R.id.comments_rating_view;
      TextView commentsRatingView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRatingView == null) {
        break missingId;
      }

      id = R.id.comments_refresh_layout;
      SmartRefreshLayout commentsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      // If this id exists but names a view of another class, the assignment throws
      // ClassCastException instead of taking this null branch.
      if (commentsRefreshLayout == null) {
        break missingId;
      }

      id = R.id.user_comments_count_view;
      TextView userCommentsCountView = ViewBindings.findChildViewById(rootView, id);
      if (userCommentsCountView == null) {
        break missingId;
      }

      id = R.id.user_comments_left_bar;
      // userCommentsLeftBar is typed as View, so any class carrying that id passes, and only its
      // absence can fail here.
      View userCommentsLeftBar = ViewBindings.findChildViewById(rootView, id);
      if (userCommentsLeftBar == null) {
        break missingId;
      }

      // This cast is the last check: a root that is not a LinearLayout throws ClassCastException
      // even after all six lookups succeeded.
      return new UserAllCommentsBinding((LinearLayout) rootView, commentsEmptyView, commentsListView,
          commentsRatingView, commentsRefreshLayout, userCommentsCountView, userCommentsLeftBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
