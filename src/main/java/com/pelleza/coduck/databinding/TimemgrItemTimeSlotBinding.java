/*
 * Binds the timemgr_item_time_slot layout: a ConstraintLayout root, a LinearLayout container and
 * two text views, timeSlotFirst and timeSlotSecond. The id time_slot_container also appears in
 * TimemgrItemAllSelectBinding, but each binding searches only below its own root, so two inflated
 * rows do not pick up each other's container. Both inflate overloads pass through bind, which
 * throws when any id is missing.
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

public final class TimemgrItemTimeSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout timeSlotContainer;

  @NonNull
  public final TextView timeSlotFirst;

  @NonNull
  public final TextView timeSlotSecond;

  private TimemgrItemTimeSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout timeSlotContainer, @NonNull TextView timeSlotFirst,
      @NonNull TextView timeSlotSecond) {
    this.rootView = rootView;
    this.timeSlotContainer = timeSlotContainer;
    this.timeSlotFirst = timeSlotFirst;
    this.timeSlotSecond = timeSlotSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimemgrItemTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimemgrItemTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here. The root is added to it afterwards,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.timemgr_item_time_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimemgrItemTimeSlotBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The three checks run in the order container, first, second. When the container is missing,
    // the text views are not searched and the message names time_slot_container.
    missingId: {
      id = R.id.time_slot_container;
      LinearLayout timeSlotContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotContainer == null) {
        break missingId;
      }

      id = R.id.time_slot_first;
      TextView timeSlotFirst = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotFirst == null) {
        break missingId;
      }

      id = R.id.time_slot_second;
      TextView timeSlotSecond = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotSecond == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new TimemgrItemTimeSlotBinding((ConstraintLayout) rootView, timeSlotContainer,
          timeSlotFirst, timeSlotSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
