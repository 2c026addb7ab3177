/*
 * Binds the activity_my_activities layout, whose root is a LinearLayout, to two RecyclerViews, a
 * Button, a SmartRefreshLayout and a further LinearLayout. Control runs from inflate to bind and
 * then to the private constructor. bind resolves five IDs in turn; on the first lookup that
 * returns null it leaves its labeled block and throws with that ID's resource name. Because the
 * constructor runs only after all five lookups succeed, every public field of a returned binding
 * is non-null.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyActivitiesBinding implements ViewBinding {
  /**
   * Also the object returned by getRoot(); other code reaches the root only through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView activitiesStatusList;

  @NonNull
  public final Button btnPublishNewActivity;

  @NonNull
  public final SmartRefreshLayout myActivitiesContainer;

  @NonNull
  public final LinearLayout myActivitiesEmptyView;

  @NonNull
  public final RecyclerView myActivitiesListView;

  /**
   * Private, so bind, which checks every view first, is the only way to build an instance.
   */
  private ActivityMyActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activitiesStatusList, @NonNull Button btnPublishNewActivity,
      @NonNull SmartRefreshLayout myActivitiesContainer,
      @NonNull LinearLayout myActivitiesEmptyView, @NonNull RecyclerView myActivitiesListView) {
    this.rootView = rootView;
    this.activitiesStatusList = activitiesStatusList;
    this.btnPublishNewActivity = btnPublishNewActivity;
    this.myActivitiesContainer = myActivitiesContainer;
    this.myActivitiesEmptyView = myActivitiesEmptyView;
    this.myActivitiesListView = myActivitiesListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument to the inflater is always false. attachToParent only controls the manual
    // addView that follows.
    View root = inflater.inflate(R.layout.activity_my_activities, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyActivitiesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break from anywhere in this labeled block skips the return and lands on the throw below,
    // carrying the last assigned id.
    missingId: {
      id = R.id.activities_status_list;
      RecyclerView activitiesStatusList = ViewBindings.findChildViewById(rootView, id);
      if (activitiesStatusList == null) {
        break missingId;
      }

      id = R.id.btn_publish_new_activity;
      Button btnPublishNewActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishNewActivity == null) {
        break missingId;
      }

      id = R.id.my_activities_container;
      SmartRefreshLayout myActivitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (myActivitiesContainer == null) {
        break missingId;
      }

      // Example: if the first three views exist but this one does not, id is
      // R.id.my_activities_empty_view when the break happens, and that name appears in the
      // exception.
      id = R.id.my_activities_empty_view;
      LinearLayout myActivitiesEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (myActivitiesEmptyView == null) {
        break missingId;
      }

      id = R.id.my_activities_list_view;
      RecyclerView myActivitiesListView = ViewBindings.findChildViewById(rootView, id);
      if (myActivitiesListView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Otherwise ClassCastException is
      // thrown, after all five lookups have succeeded.
      return new ActivityMyActivitiesBinding((LinearLayout) rootView, activitiesStatusList,
          btnPublishNewActivity, myActivitiesContainer, myActivitiesEmptyView, myActivitiesListView);
    }
    // getResourceName throws Resources.NotFoundException if id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
