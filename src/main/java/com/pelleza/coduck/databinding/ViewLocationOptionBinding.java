/*
 * Wraps the view_location_option layout, a LinearLayout root with a nested row, a checkbox and a
 * name label, so callers get typed fields instead of repeated lookups. Either inflate overload
 * builds the layout and passes its root to bind, and bind can also be used on a view inflated
 * elsewhere.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ViewLocationOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found among the root's descendants, so it is a different view from
   * rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout locationOptionActionBtn;

  @NonNull
  public final CheckBox locationOptionCheckbox;

  @NonNull
  public final TextView locationOptionName;

  private ViewLocationOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout locationOptionActionBtn, @NonNull CheckBox locationOptionCheckbox,
      @NonNull TextView locationOptionName) {
    this.rootView = rootView;
    this.locationOptionActionBtn = locationOptionActionBtn;
    this.locationOptionCheckbox = locationOptionCheckbox;
    this.locationOptionName = locationOptionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but the view is never attached here; it
    // is added below only when asked, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_location_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view in this fixed order. Reaching the return means all three were found.
    missingId: {
      id = R.id.location_option_action_btn;
      LinearLayout locationOptionActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationOptionActionBtn == null) {
        break missingId;
      }

      id = R.id.location_option_checkbox;
      CheckBox locationOptionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (locationOptionCheckbox == null) {
        break missingId;
      }

      id = R.id.location_option_name;
      TextView locationOptionName = ViewBindings.findChildViewById(rootView, id);
      if (locationOptionName == null) {
        break missingId;
      }

      return new ViewLocationOptionBinding((LinearLayout) rootView, locationOptionActionBtn,
          locationOptionCheckbox, locationOptionName);
    }
    // getResourceName turns the int id into a readable name, for example one ending in
    // id/location_option_checkbox, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
