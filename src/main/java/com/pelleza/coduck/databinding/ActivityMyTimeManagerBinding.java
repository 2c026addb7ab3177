/*
 * Binds activity_my_time_manager, whose root is a ConstraintLayout, to seven child views: two
 * RecyclerViews, two LinearLayouts, a ToggleButton, an ImageView and timemgrTitleBar. inflate
 * hands the new tree to bind, which checks the seven IDs in a fixed order and builds the binding
 * only if all of them are present. Otherwise it throws a NullPointerException naming the first
 * missing ID. timemgr_title_bar is looked up by the notice binding too, so both layouts rely on a
 * view with that ID.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;

public final class ActivityMyTimeManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot() as a ConstraintLayout; bind casts the incoming root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dateRecyclerView;

  @NonNull
  public final LinearLayout dateRecyclerViewContainer;

  @NonNull
  public final ToggleButton enableAutoScheduleBtn;

  @NonNull
  public final RecyclerView timeRecyclerView;

  @NonNull
  public final ImageView timemgrNotice;

  @NonNull
  public final PelleZaTitleBar timemgrTitleBar;

  @NonNull
  public final LinearLayout timemgrTopContainer;

  /**
   * Called only from bind, after every lookup has succeeded, so each field is set exactly once to
   * a non-null view.
   */
  private ActivityMyTimeManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dateRecyclerView, @NonNull LinearLayout dateRecyclerViewContainer,
      @NonNull ToggleButton enableAutoScheduleBtn, @NonNull RecyclerView timeRecyclerView,
      @NonNull ImageView timemgrNotice, @NonNull PelleZaTitleBar timemgrTitleBar,
      @NonNull LinearLayout timemgrTopContainer) {
    this.rootView = rootView;
    this.dateRecyclerView = dateRecyclerView;
    this.dateRecyclerViewContainer = dateRecyclerViewContainer;
    this.enableAutoScheduleBtn = enableAutoScheduleBtn;
    this.timeRecyclerView = timeRecyclerView;
    this.timemgrNotice = timemgrNotice;
    this.timemgrTitleBar = timemgrTitleBar;
    this.timemgrTopContainer = timemgrTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTimeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTimeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent but false lets it build layout params from parent and still
    // return the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.activity_my_time_manager, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTimeManagerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Every failed check below breaks out of this block to the throw, with id left at the ID just
    // searched.
    missingId: {
      id = R.id.date_recycler_view;
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.date_recycler_view_container;
      LinearLayout dateRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerViewContainer == null) {
        break missingId;
      }

      // Example: if both date views are found but this lookup returns null, id is
      // R.id.enable_auto_schedule_btn at the break, and that resource name ends up in the message.
      id = R.id.enable_auto_schedule_btn;
      ToggleButton enableAutoScheduleBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableAutoScheduleBtn == null) {
        break missingId;
      }

      id = R.id.time_recycler_view;
      RecyclerView timeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeRecyclerView == null) {
        break missingId;
      }

      id = R.id.timemgr_notice;
      ImageView timemgrNotice = ViewBindings.findChildViewById(rootView, id);
      if (timemgrNotice == null) {
        break missingId;
      }

      // Assigning to a PelleZaTitleBar variable requires the view with this ID to be of that type.
      id = R.id.timemgr_title_bar;
      PelleZaTitleBar timemgrTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (timemgrTitleBar == null) {
        break missingId;
      }

      id = R.id.timemgr_top_container;
      LinearLayout timemgrTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (timemgrTopContainer == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups have passed; a root of another type fails here
      // with ClassCastException.
      return new ActivityMyTimeManagerBinding((ConstraintLayout) rootView, dateRecyclerView,
          dateRecyclerViewContainer, enableAutoScheduleBtn, timeRecyclerView, timemgrNotice,
          timemgrTitleBar, timemgrTopContainer);
    }
    // On failure, getResourceName turns id into a readable name for the message; an ID unknown to
    // the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
