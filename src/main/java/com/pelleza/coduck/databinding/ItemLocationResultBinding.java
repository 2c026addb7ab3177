/*
 * Binds the item_location_result layout, a RelativeLayout root with three required TextView
 * children. inflate builds the tree and calls bind, which finds the children by ID in order. It
 * either returns a binding holding all of them or throws naming the first missing ID.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ItemLocationResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView locationDetailView;

  @NonNull
  public final TextView locationDistanceView;

  @NonNull
  public final TextView locationNameView;

  /**
   * Private and called only from bind. All three child arguments are TextView, so their order must
   * match bind's call or views end up in the wrong fields unnoticed.
   */
  private ItemLocationResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView locationDetailView, @NonNull TextView locationDistanceView,
      @NonNull TextView locationNameView) {
    this.rootView = rootView;
    this.locationDetailView = locationDetailView;
    this.locationDistanceView = locationDistanceView;
    this.locationNameView = locationNameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done by the branch below, so
    // bind gets the inflated root.
    View root = inflater.inflate(R.layout.item_location_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationResultBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing child view.
    int id;
    // id is set before each search, so a break leaves the first missing ID; location_detail_view
    // is checked first and location_name_view last.
    missingId: {
      id = R.id.location_detail_view;
      TextView locationDetailView = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailView == null) {
        break missingId;
      }

      id = R.id.location_distance_view;
      TextView locationDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (locationDistanceView == null) {
        break missingId;
      }

      id = R.id.location_name_view;
      TextView locationNameView = ViewBindings.findChildViewById(rootView, id);
      if (locationNameView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemLocationResultBinding((RelativeLayout) rootView, locationDetailView,
          locationDistanceView, locationNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
