/*
 * Exposes the six required views of activity_address_select, among them a search EditText, a clear
 * button, a LocationResultsView, a TextureMapView and a PelleZaTitleBar, as final fields under a
 * RelativeLayout root. Construction is only possible through bind, reached directly or via either
 * inflate overload. bind looks the children up one after another and stops at the first absent
 * one, so a returned instance has every field set.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.pelleza.coduck.R;
import com.pelleza.coduck.business.location.LocationResultsView;
import com.pelleza.common.views.PelleZaTitleBar;

public final class ActivityAddressSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView locationCitySelector;

  @NonNull
  public final ImageView locationClearInputBtn;

  @NonNull
  public final EditText locationSearchText;

  @NonNull
  public final LocationResultsView locationsResultView;

  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final PelleZaTitleBar publishActivityTitlebar;

  private ActivityAddressSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView locationCitySelector, @NonNull ImageView locationClearInputBtn,
      @NonNull EditText locationSearchText, @NonNull LocationResultsView locationsResultView,
      @NonNull TextureMapView mapView, @NonNull PelleZaTitleBar publishActivityTitlebar) {
    this.rootView = rootView;
    this.locationCitySelector = locationCitySelector;
    this.locationClearInputBtn = locationClearInputBtn;
    this.locationSearchText = locationSearchText;
    this.locationsResultView = locationsResultView;
    this.mapView = mapView;
    this.publishActivityTitlebar = publishActivityTitlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params during inflation, but attaching waits for the
    // flag, so inflation and attachment stay separate steps.
    View root = inflater.inflate(R.layout.activity_address_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.location_city_selector;
      TextView locationCitySelector = ViewBindings.findChildViewById(rootView, id);
      if (locationCitySelector == null) {
        break missingId;
      }

      id = R.id.location_clear_input_btn;
      ImageView locationClearInputBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationClearInputBtn == null) {
        break missingId;
      }

      id = R.id.location_search_text;
      EditText locationSearchText = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchText == null) {
        break missingId;
      }

      id = R.id.locations_result_view;
      // findChildViewById is generic, so the type check happens at this assignment: a view with
      // this id that isn't a LocationResultsView throws ClassCastException rather than breaking to
      // the missing-id error.
      LocationResultsView locationsResultView = ViewBindings.findChildViewById(rootView, id);
      if (locationsResultView == null) {
        break missingId;
      }

      // mapView shares its id name with the one in ActivityAddressDetailBinding; each binding
      // resolves it only within its own root.
      id = R.id.mapView;
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.publish_activity_titlebar;
      PelleZaTitleBar publishActivityTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publishActivityTitlebar == null) {
        break missingId;
      }

      // Arguments follow constructor order; the cast requires a RelativeLayout root.
      return new ActivityAddressSelectBinding((RelativeLayout) rootView, locationCitySelector,
          locationClearInputBtn, locationSearchText, locationsResultView, mapView,
          publishActivityTitlebar);
    }
    // Example: if location_search_text is absent, the first two lookups succeeded, id equals
    // R.id.location_search_text, and the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
