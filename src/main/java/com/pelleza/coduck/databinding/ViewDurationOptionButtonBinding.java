/*
 * Binds the view_duration_option_button layout, a LinearLayout root with two TextViews, to final
 * typed fields. Both inflate overloads finish in bind. Bind finds the two TextViews in order and
 * then reuses the root itself for the container field.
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

public final class ViewDurationOptionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationOptionDurationTv;

  @NonNull
  public final TextView durationOptionPriceTv;

  /**
   * The same LinearLayout object as rootView; bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout viewDurationOptionContainer;

  private ViewDurationOptionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationOptionDurationTv, @NonNull TextView durationOptionPriceTv,
      @NonNull LinearLayout viewDurationOptionContainer) {
    this.rootView = rootView;
    this.durationOptionDurationTv = durationOptionDurationTv;
    this.durationOptionPriceTv = durationOptionPriceTv;
    this.viewDurationOptionContainer = viewDurationOptionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDurationOptionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDurationOptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs. Attaching
    // happens only through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_duration_option_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDurationOptionButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before each lookup, so after a break it names the missing TextView. For example,
    // it holds R.id.duration_option_price_tv when only the duration view was found.
    missingId: {
      id = R.id.duration_option_duration_tv;
      TextView durationOptionDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationOptionDurationTv == null) {
        break missingId;
      }

      id = R.id.duration_option_price_tv;
      TextView durationOptionPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (durationOptionPriceTv == null) {
        break missingId;
      }

      // No lookup or null check is needed because the container is the root. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout viewDurationOptionContainer = (LinearLayout) rootView;

      return new ViewDurationOptionButtonBinding((LinearLayout) rootView,
          durationOptionDurationTv, durationOptionPriceTv, viewDurationOptionContainer);
    }
    // Runs only after a break, mapping id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
