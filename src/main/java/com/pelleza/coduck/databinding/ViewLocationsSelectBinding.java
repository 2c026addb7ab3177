/*
 * Wraps the view_locations_select layout, whose root is itself a SingleSelectToggleGroup. As a
 * result, bind does no child lookup: it casts the root and stores it both as the root and as
 * locationSelector, which are the same object.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelleza.coduck.R;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

public final class ViewLocationsSelectBinding implements ViewBinding {
  @NonNull
  private final SingleSelectToggleGroup rootView;

  @NonNull
  public final SingleSelectToggleGroup locationSelector;

  private ViewLocationsSelectBinding(@NonNull SingleSelectToggleGroup rootView,
      @NonNull SingleSelectToggleGroup locationSelector) {
    this.rootView = rootView;
    this.locationSelector = locationSelector;
  }

  @Override
  @NonNull
  public SingleSelectToggleGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_locations_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationsSelectBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root by name. A root of any other type fails at the cast
    // below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SingleSelectToggleGroup locationSelector = (SingleSelectToggleGroup) rootView;

    return new ViewLocationsSelectBinding((SingleSelectToggleGroup) rootView, locationSelector);
  }
}
