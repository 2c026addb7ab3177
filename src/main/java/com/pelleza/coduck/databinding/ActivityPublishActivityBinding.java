/*
 * Wraps the inflated publish screen layout, whose root is a ScrollView, and hands out typed
 * references to twenty of its views so callers avoid repeated id lookups. Both inflate overloads
 * end in bind, and bind can also be called directly on a view the caller already holds. bind
 * resolves each required child once, in a fixed order. It either returns a binding holding them
 * all or throws naming the first id it could not find. Once built, the binding only exposes final
 * view references and keeps no other state.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lujun.androidtagview.TagContainerLayout;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;
import com.pelleza.common.views.ExpandRecyclerView;

public final class ActivityPublishActivityBinding implements ViewBinding {
  /**
   * Same object as publishActivityScrollRoot; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addOptionLocation;

  @NonNull
  public final ImageView addOptionLocationBtn;

  @NonNull
  public final TextView addOptionPrice;

  @NonNull
  public final ImageView addOptionPriceBtn;

  @NonNull
  public final ToggleButton locationAnyButton;

  @NonNull
  public final TextView locationEditOptionName;

  @NonNull
  public final EditText publishActivityDescEdit;

  /**
   * Not looked up by id. bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final ScrollView publishActivityScrollRoot;

  @NonNull
  public final TagContainerLayout publishActivityTagsContainer;

  @NonNull
  public final EditText publishActivityTitleEdit;

  @NonNull
  public final PelleZaTitleBar publishActivityTitlebar;

  @NonNull
  public final RelativeLayout publishAddLocationBigBtn;

  @NonNull
  public final TextView publishCoverCaption;

  @NonNull
  public final ImageView publishCoverDeleteBtn;

  @NonNull
  public final ImageView publishCoverView;

  @NonNull
  public final TextView publishDescCaption;

  @NonNull
  public final TextView publishLocationCaption;

  @NonNull
  public final ExpandRecyclerView publishLocationsView;

  @NonNull
  public final ExpandRecyclerView publishPricesView;

  @NonNull
  public final TextView publishTitleCaption;

  /**
   * Private, so bind is the only way to build an instance, which means every field was found
   * before the object exists.
   */
  private ActivityPublishActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView addOptionLocation, @NonNull ImageView addOptionLocationBtn,
      @NonNull TextView addOptionPrice, @NonNull ImageView addOptionPriceBtn,
      @NonNull ToggleButton locationAnyButton, @NonNull TextView locationEditOptionName,
      @NonNull EditText publishActivityDescEdit, @NonNull ScrollView publishActivityScrollRoot,
      @NonNull TagContainerLayout publishActivityTagsContainer,
      @NonNull EditText publishActivityTitleEdit, @NonNull PelleZaTitleBar publishActivityTitlebar,
      @NonNull RelativeLayout publishAddLocationBigBtn, @NonNull TextView publishCoverCaption,
      @NonNull ImageView publishCoverDeleteBtn, @NonNull ImageView publishCoverView,
      @NonNull TextView publishDescCaption, @NonNull TextView publishLocationCaption,
      @NonNull ExpandRecyclerView publishLocationsView,
      @NonNull ExpandRecyclerView publishPricesView, @NonNull TextView publishTitleCaption) {
    this.rootView = rootView;
    this.addOptionLocation = addOptionLocation;
    this.addOptionLocationBtn = addOptionLocationBtn;
    this.addOptionPrice = addOptionPrice;
    this.addOptionPriceBtn = addOptionPriceBtn;
    this.locationAnyButton = locationAnyButton;
    this.locationEditOptionName = locationEditOptionName;
    this.publishActivityDescEdit = publishActivityDescEdit;
    this.publishActivityScrollRoot = publishActivityScrollRoot;
    this.publishActivityTagsContainer = publishActivityTagsContainer;
    this.publishActivityTitleEdit = publishActivityTitleEdit;
    this.publishActivityTitlebar = publishActivityTitlebar;
    this.publishAddLocationBigBtn = publishAddLocationBigBtn;
    this.publishCoverCaption = publishCoverCaption;
    this.publishCoverDeleteBtn = publishCoverDeleteBtn;
    this.publishCoverView = publishCoverView;
    this.publishDescCaption = publishDescCaption;
    this.publishLocationCaption = publishLocationCaption;
    this.publishLocationsView = publishLocationsView;
    this.publishPricesView = publishPricesView;
    this.publishTitleCaption = publishTitleCaption;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout attributes on the XML root are not resolved against any
    // container; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so LayoutInflater
    // returns the layout root itself rather than the parent, which is the view bind needs; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_publish_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is assigned before its lookup so that a break carries the id of the view just
    // missed. For example, if publish_cover_view is absent, the thirteen lookups before it
    // succeed, id is left as R.id.publish_cover_view and the exception names that id.
    missingId: {
      id = R.id.add_option_location;
      // ViewBindings.findChildViewById searches below rootView and returns null rather than
      // throwing when nothing matches, which drives the break; a view of another class with this
      // id throws ClassCastException on assignment instead.
      TextView addOptionLocation = ViewBindings.findChildViewById(rootView, id);
      if (addOptionLocation == null) {
        break missingId;
      }

      id = R.id.add_option_location_btn;
      ImageView addOptionLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (addOptionLocationBtn == null) {
        break missingId;
      }

      id = R.id.add_option_price;
      TextView addOptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (addOptionPrice == null) {
        break missingId;
      }

      id = R.id.add_option_price_btn;
      ImageView addOptionPriceBtn = ViewBindings.findChildViewById(rootView, id);
      if (addOptionPriceBtn == null) {
        break missingId;
      }

      id = R.id.location_any_button;
      ToggleButton locationAnyButton = ViewBindings.findChildViewById(rootView, id);
      if (locationAnyButton == null) {
        break missingId;
      }

      id = R.id.location_edit_option_name;
      TextView locationEditOptionName = ViewBindings.findChildViewById(rootView, id);
      if (locationEditOptionName == null) {
        break missingId;
      }

      id = R.id.publish_activity_desc_edit;
      EditText publishActivityDescEdit = ViewBindings.findChildViewById(rootView, id);
      if (publishActivityDescEdit == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the lookups only see descendants. A
      // root that is not a ScrollView throws ClassCastException here, but only after the seven
      // lookups above have passed.
      ScrollView publishActivityScrollRoot = (ScrollView) rootView;

      id = R.id.publish_activity_tags_container;
      TagContainerLayout publishActivityTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (publishActivityTagsContainer == null) {
        break missingId;
      }

      id = R.id.publish_activity_title_edit;
      EditText publishActivityTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (publishActivityTitleEdit == null) {
        break missingId;
      }

      id = R.id.publish_activity_titlebar;
      PelleZaTitleBar publishActivityTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publishActivityTitlebar == null) {
        break missingId;
      }

      id = R.id.publish_add_location_big_btn;
      RelativeLayout publishAddLocationBigBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishAddLocationBigBtn == null) {
        break missingId;
      }

      id = R.id.publish_cover_caption;
      TextView publishCoverCaption = ViewBindings.findChildViewById(rootView, id);
      if (publishCoverCaption == null) {
        break missingId;
      }

      id = R.id.publish_cover_delete_btn;
      ImageView publishCoverDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishCoverDeleteBtn == null) {
        break missingId;
      }

      id = R.id.publish_cover_view;
      ImageView publishCoverView = ViewBindings.findChildViewById(rootView, id);
      if (publishCoverView == null) {
        break missingId;
      }

      id = R.id.publish_desc_caption;
      TextView publishDescCaption = ViewBindings.findChildViewById(rootView, id);
      if (publishDescCaption == null) {
        break missingId;
      }

      id = R.id.publish_location_caption;
      TextView publishLocationCaption = ViewBindings.findChildViewById(rootView, id);
      if (publishLocationCaption == null) {
        break missingId;
      }

      id = R.id.publish_locations_view;
      ExpandRecyclerView publishLocationsView = ViewBindings.findChildViewById(rootView, id);
      if (publishLocationsView == null) {
        break missingId;
      }

      id = R.id.publish_prices_view;
      ExpandRecyclerView publishPricesView = ViewBindings.findChildViewById(rootView, id);
      if (publishPricesView == null) {
        break missingId;
      }

      id = R.id.publish_title_caption;
      TextView publishTitleCaption = ViewBindings.findChildViewById(rootView, id);
      if (publishTitleCaption == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root is cast again for the private
      // root field, giving the same object as publishActivityScrollRoot.
      return new ActivityPublishActivityBinding((ScrollView) rootView, addOptionLocation,
          addOptionLocationBtn, addOptionPrice, addOptionPriceBtn, locationAnyButton,
          locationEditOptionName, publishActivityDescEdit, publishActivityScrollRoot,
          publishActivityTagsContainer, publishActivityTitleEdit, publishActivityTitlebar,
          publishAddLocationBigBtn, publishCoverCaption, publishCoverDeleteBtn, publishCoverView,
          publishDescCaption, publishLocationCaption, publishLocationsView, publishPricesView,
          publishTitleCaption);
    }
    // Turns the numeric id into its full resource name, such as
    // "com.pelleza.coduck:id/add_option_location", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
