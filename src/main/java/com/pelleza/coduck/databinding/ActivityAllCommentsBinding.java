/*
 * Maps activity_all_comments onto a LinearLayout root with three required children: a
 * LinearLayout, a RecyclerView and a SmartRefreshLayout. Both inflate methods funnel into bind,
 * which finds the children by id in a fixed order and either returns a complete binding or throws,
 * naming the first one it couldn't find. Only the three children and the root are reachable
 * through this class.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAllCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentsEmptyView;

  @NonNull
  public final RecyclerView commentsListView;

  @NonNull
  public final SmartRefreshLayout commentsRefreshLayout;

  private ActivityAllCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentsEmptyView, @NonNull RecyclerView commentsListView,
      @NonNull SmartRefreshLayout commentsRefreshLayout) {
    this.rootView = rootView;
    this.commentsEmptyView = commentsEmptyView;
    this.commentsListView = commentsListView;
    this.commentsRefreshLayout = commentsRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and its root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true; the addView call below does the attaching,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_all_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllCommentsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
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

      id = R.id.comments_refresh_layout;
      // The refresh layout is checked after the list, so when both are missing the message names
      // comments_list_view.
      SmartRefreshLayout commentsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsRefreshLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout only holds if the layout's root element is one.
      return new ActivityAllCommentsBinding((LinearLayout) rootView, commentsEmptyView,
          commentsListView, commentsRefreshLayout);
    }
    // The name includes package and type, for example com.pelleza.coduck:id/comments_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
