/*
 * Binds the popup_location_results layout: a LinearLayout root holding one RecyclerView whose id
 * names a location result list. inflate creates the tree and passes it to bind, which finds the
 * list by id and returns the binding, or throws NullPointerException naming the id if it is
 * absent.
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

/**
 * Binding for layout: res/layout/popup_location_results.xml
 */
public final class PopupLocationResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView despite the listview suffix in its id, so callers must give it a RecyclerView
   * adapter and layout manager.
   */
  @NonNull
  public final RecyclerView locationResultListview;

  /**
   * Private; bind calls it only after the list lookup returned a non-null view.
   */
  private PopupLocationResultsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView locationResultListview) {
    this.rootView = rootView;
    this.locationResultListview = locationResultListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLocationResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLocationResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; attaching is done by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_location_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLocationResultsBinding bind(@NonNull View rootView) {
    int id;
    // With one child, location_result_listview is the only id this block can report.
    missingId: {
      id = R.id.location_result_listview;
      RecyclerView locationResultListview = ViewBindings.findChildViewById(rootView, id);
      if (locationResultListview == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new PopupLocationResultsBinding((LinearLayout) rootView, locationResultListview);
    }
    // Reached only when the RecyclerView was not found; getResourceName makes the id readable in
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
