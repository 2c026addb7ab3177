/*
 * Binds a journeys list fragment from R.layout.fragment_my_journeys: an empty-state LinearLayout,
 * a RecyclerView and a SmartRefreshLayout inside a LinearLayout root. inflate always routes
 * through bind, so any binding returned has all three views set. A missing view stops bind with an
 * exception naming it.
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

/**
 * Binds fragment_my_journeys: the journeys empty view, a RecyclerView and a SmartRefreshLayout,
 * each required.
 */
public final class FragmentMyJourneysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout journeysEmptyView;

  @NonNull
  public final RecyclerView journeysListView;

  /**
   * The layout must use SmartRefreshLayout under this id; any other class throws
   * ClassCastException in bind.
   */
  @NonNull
  public final SmartRefreshLayout journeysRefreshLayout;

  private FragmentMyJourneysBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout journeysEmptyView, @NonNull RecyclerView journeysListView,
      @NonNull SmartRefreshLayout journeysRefreshLayout) {
    this.rootView = rootView;
    this.journeysEmptyView = journeysEmptyView;
    this.journeysListView = journeysListView;
    this.journeysRefreshLayout = journeysRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyJourneysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyJourneysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the value passed to bind is the inflated root. If
    // attachToParent is true while parent is null, addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_journeys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyJourneysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Looked up first, so if every child is missing the exception names journeys_empty_view.
      id = R.id.journeys_empty_view;
      LinearLayout journeysEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (journeysEmptyView == null) {
        break missingId;
      }

      id = R.id.journeys_list_view;
      RecyclerView journeysListView = ViewBindings.findChildViewById(rootView, id);
      if (journeysListView == null) {
        break missingId;
      }

      id = R.id.journeys_refresh_layout;
      SmartRefreshLayout journeysRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (journeysRefreshLayout == null) {
        break missingId;
      }

      // Constructed only here, after every lookup returned non-null, which is what lets the fields
      // carry @NonNull.
      return new FragmentMyJourneysBinding((LinearLayout) rootView, journeysEmptyView,
          journeysListView, journeysRefreshLayout);
    }
    // The block is left only through break, so reaching this line always means a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
