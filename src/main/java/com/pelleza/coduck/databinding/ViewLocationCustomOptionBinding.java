/*
 * Binds the view_location_custom_option layout, a LinearLayout root, to an ImageView, a CheckBox,
 * a nested LinearLayout and a TextView. Either inflate overload ends in bind. Bind finds the four
 * children in a fixed order and builds the binding, exposing them as final fields, only when all
 * are present.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ViewLocationCustomOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView locationOptionAddIcon;

  /**
   * A reference only; its checked state is neither read nor set in this binding.
   */
  @NonNull
  public final CheckBox locationOptionCheckbox;

  /**
   * Typed as LinearLayout, so bind requires the view under R.id.location_option_custom_action_btn
   * to be a LinearLayout; otherwise the typed assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout locationOptionCustomActionBtn;

  @NonNull
  public final TextView locationOptionName;

  private ViewLocationCustomOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView locationOptionAddIcon, @NonNull CheckBox locationOptionCheckbox,
      @NonNull LinearLayout locationOptionCustomActionBtn, @NonNull TextView locationOptionName) {
    this.rootView = rootView;
    this.locationOptionAddIcon = locationOptionAddIcon;
    this.locationOptionCheckbox = locationOptionCheckbox;
    this.locationOptionCustomActionBtn = locationOptionCustomActionBtn;
    this.locationOptionName = locationOptionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationCustomOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationCustomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the layout root that bind casts to LinearLayout.
    // Attaching uses addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_location_custom_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationCustomOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before each lookup, so a break names the first missing view. With the icon and
    // checkbox found but location_option_custom_action_btn absent, the exception names that ID and
    // location_option_name is never searched.
    missingId: {
      id = R.id.location_option_add_icon;
      ImageView locationOptionAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationOptionAddIcon == null) {
        break missingId;
      }

      id = R.id.location_option_checkbox;
      CheckBox locationOptionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (locationOptionCheckbox == null) {
        break missingId;
      }

      id = R.id.location_option_custom_action_btn;
      LinearLayout locationOptionCustomActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationOptionCustomActionBtn == null) {
        break missingId;
      }

      id = R.id.location_option_name;
      TextView locationOptionName = ViewBindings.findChildViewById(rootView, id);
      if (locationOptionName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated or supplied root is not a
      // LinearLayout.
      return new ViewLocationCustomOptionBinding((LinearLayout) rootView, locationOptionAddIcon,
          locationOptionCheckbox, locationOptionCustomActionBtn, locationOptionName);
    }
    // Only reached by a break out of the labeled block, with id still holding the ID of the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
