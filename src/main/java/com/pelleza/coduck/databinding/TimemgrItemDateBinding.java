/*
 * Binds the timemgr_item_date layout: a LinearLayout root and two text views, dateText and
 * dayText. The container field is the root view itself, not a child, so container and rootView
 * refer to the same object. Fresh inflation and binding an existing view both end in bind.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class TimemgrItemDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dayText;

  private TimemgrItemDateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView dateText, @NonNull TextView dayText) {
    this.rootView = rootView;
    this.container = container;
    this.dateText = dateText;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimemgrItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimemgrItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.timemgr_item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimemgrItemDateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is taken directly rather than searched for, because findChildViewById looks only
      // below the root. This cast is where a root that is not a LinearLayout fails with
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      // Only the two text views can be missing. If dateText is absent, the message names
      // R.id.dateText and dayText is not looked up.
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      return new TimemgrItemDateBinding((LinearLayout) rootView, container, dateText, dayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
