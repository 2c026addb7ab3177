/*
 * Binds the timemgr_item_all_select layout, whose ConstraintLayout root holds a text view and a
 * LinearLayout container, to typed fields. inflate creates the tree and delegates to bind. bind
 * verifies both ids and throws a NullPointerException naming the first one that is missing.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class TimemgrItemAllSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeSlotAllSelect;

  @NonNull
  public final LinearLayout timeSlotContainer;

  private TimemgrItemAllSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeSlotAllSelect, @NonNull LinearLayout timeSlotContainer) {
    this.rootView = rootView;
    this.timeSlotAllSelect = timeSlotAllSelect;
    this.timeSlotContainer = timeSlotContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimemgrItemAllSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimemgrItemAllSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params for that parent. Whether
    // the root is actually added is decided by attachToParent.
    View root = inflater.inflate(R.layout.timemgr_item_all_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimemgrItemAllSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // If time_slot_all_select is missing, id holds R.id.time_slot_all_select when the block is
    // left, and the container lookup never runs.
    missingId: {
      id = R.id.time_slot_all_select;
      TextView timeSlotAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotAllSelect == null) {
        break missingId;
      }

      id = R.id.time_slot_container;
      LinearLayout timeSlotContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout,
      // even though both children were found.
      return new TimemgrItemAllSelectBinding((ConstraintLayout) rootView, timeSlotAllSelect,
          timeSlotContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
