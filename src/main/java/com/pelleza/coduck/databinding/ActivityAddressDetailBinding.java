/*
 * Collects the views of activity_address_detail, a RelativeLayout holding a TextureMapView, a back
 * Button and two TextViews, into one immutable object. The inflate overloads create the view tree
 * and hand it to bind; bind resolves the four children by id in declaration order and only
 * constructs the binding once all four are found.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.pelleza.coduck.R;

public final class ActivityAddressDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding makes no calls on the map view; anything it needs after inflation is left to the
   * code that holds the binding.
   */
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final Button mapdetailBackBtn;

  @NonNull
  public final TextView mapdetailDesc;

  @NonNull
  public final TextView mapdetailName;

  private ActivityAddressDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextureMapView mapView, @NonNull Button mapdetailBackBtn,
      @NonNull TextView mapdetailDesc, @NonNull TextView mapdetailName) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.mapdetailBackBtn = mapdetailBackBtn;
    this.mapdetailDesc = mapdetailDesc;
    this.mapdetailName = mapdetailName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the root gets no parent layout params
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_address_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.mapView;
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mapdetail_back_btn;
      Button mapdetailBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapdetailBackBtn == null) {
        break missingId;
      }

      id = R.id.mapdetail_desc;
      TextView mapdetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (mapdetailDesc == null) {
        break missingId;
      }

      id = R.id.mapdetail_name;
      TextView mapdetailName = ViewBindings.findChildViewById(rootView, id);
      if (mapdetailName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; a layout whose root type
      // changes needs this class changed with it.
      return new ActivityAddressDetailBinding((RelativeLayout) rootView, mapView, mapdetailBackBtn,
          mapdetailDesc, mapdetailName);
    }
    // getResourceName turns the int id back into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
