/*
 * Binds the layout_item_add_location layout: a TextView for a location option's name and a delete
 * control, under a LinearLayout root. inflate creates the view tree and passes it to bind. bind
 * finds both children by id, name first, and either returns the binding or throws
 * NullPointerException naming the id it could not find.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Binding for layout: res/layout/layout_item_add_location.xml
 */
public final class LayoutItemAddLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView rather than an EditText, so its text is set by code, not typed into this view.
   */
  @NonNull
  public final TextView locationEditOptionName;

  /**
   * The delete control is a RelativeLayout container, so any click listener goes on the layout
   * itself.
   */
  @NonNull
  public final RelativeLayout optionLocationDelBtn;

  private LayoutItemAddLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView locationEditOptionName, @NonNull RelativeLayout optionLocationDelBtn) {
    this.rootView = rootView;
    this.locationEditOptionName = locationEditOptionName;
    this.optionLocationDelBtn = optionLocationDelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAddLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only layout parameters during inflation; attaching is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.layout_item_add_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAddLocationBinding bind(@NonNull View rootView) {
    int id;
    // The name view is looked up before the delete control, so if both are missing, the error
    // names location_edit_option_name.
    missingId: {
      id = R.id.location_edit_option_name;
      TextView locationEditOptionName = ViewBindings.findChildViewById(rootView, id);
      if (locationEditOptionName == null) {
        break missingId;
      }

      id = R.id.option_location_del_btn;
      RelativeLayout optionLocationDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionLocationDelBtn == null) {
        break missingId;
      }

      // Both children were found at this point; the root cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new LayoutItemAddLocationBinding((LinearLayout) rootView, locationEditOptionName,
          optionLocationDelBtn);
    }
    // Only reached through a break, with id set to the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
