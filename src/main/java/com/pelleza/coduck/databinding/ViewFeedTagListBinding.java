/*
 * Binds the view_feed_tag_list layout, whose root is a HorizontalScrollView, to four typed child
 * fields, including a RecyclerView and a RelativeLayout container. Either inflate overload ends in
 * bind, which looks up the children in a fixed order. Bind constructs the binding only when all
 * four are present. The fields are final and the binding keeps no other state.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ViewFeedTagListBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView ageView;

  /**
   * Held only as a reference; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView feedTagListView;

  @NonNull
  public final ImageView genderIconView;

  @NonNull
  public final RelativeLayout genderViewContainer;

  private ViewFeedTagListBinding(@NonNull HorizontalScrollView rootView, @NonNull TextView ageView,
      @NonNull RecyclerView feedTagListView, @NonNull ImageView genderIconView,
      @NonNull RelativeLayout genderViewContainer) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.feedTagListView = feedTagListView;
    this.genderIconView = genderIconView;
    this.genderViewContainer = genderViewContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root rather than the parent. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_feed_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedTagListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run ageView, feedTagListView, genderIconView, then genderViewContainer, and id is
    // updated before each. A missing genderIconView therefore leaves id at R.id.genderIconView
    // when the block breaks, and genderViewContainer is never searched.
    missingId: {
      id = R.id.ageView;
      TextView ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.feedTagListView;
      RecyclerView feedTagListView = ViewBindings.findChildViewById(rootView, id);
      if (feedTagListView == null) {
        break missingId;
      }

      id = R.id.genderIconView;
      ImageView genderIconView = ViewBindings.findChildViewById(rootView, id);
      if (genderIconView == null) {
        break missingId;
      }

      id = R.id.genderViewContainer;
      RelativeLayout genderViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderViewContainer == null) {
        break missingId;
      }

      // The root is cast to HorizontalScrollView, so a layout with another root type throws
      // ClassCastException here.
      return new ViewFeedTagListBinding((HorizontalScrollView) rootView, ageView, feedTagListView,
          genderIconView, genderViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
