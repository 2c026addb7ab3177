/*
 * Binds one row of the layout_item_add_price layout: a delete control, a Spinner whose id names a
 * duration, and an EditText for a price, under a LinearLayout root. inflate builds the tree and
 * delegates to bind. bind resolves the three children in order and returns a binding only when
 * every lookup succeeds. Otherwise it throws NullPointerException carrying the resource name of
 * the first child it could not find.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Binding for layout: res/layout/layout_item_add_price.xml
 */
public final class LayoutItemAddPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The delete control is a RelativeLayout container rather than a Button.
   */
  @NonNull
  public final RelativeLayout optionPriceDelBtn;

  /**
   * Although its id ends in _edit, this view is a Spinner, so callers read a selected item rather
   * than typed text.
   */
  @NonNull
  public final Spinner publishAddDurationEdit;

  @NonNull
  public final EditText publishAddPriceEdit;

  private LayoutItemAddPriceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout optionPriceDelBtn, @NonNull Spinner publishAddDurationEdit,
      @NonNull EditText publishAddPriceEdit) {
    this.rootView = rootView;
    this.optionPriceDelBtn = optionPriceDelBtn;
    this.publishAddDurationEdit = publishAddDurationEdit;
    this.publishAddPriceEdit = publishAddPriceEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAddPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAddPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_item_add_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAddPriceBinding bind(@NonNull View rootView) {
    int id;
    // Order is delete control, duration, price; for example, with only the price input missing,
    // the first two lookups pass and the message names publish_add_price_edit.
    missingId: {
      id = R.id.option_price_del_btn;
      RelativeLayout optionPriceDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionPriceDelBtn == null) {
        break missingId;
      }

      id = R.id.publish_add_duration_edit;
      Spinner publishAddDurationEdit = ViewBindings.findChildViewById(rootView, id);
      if (publishAddDurationEdit == null) {
        break missingId;
      }

      id = R.id.publish_add_price_edit;
      EditText publishAddPriceEdit = ViewBindings.findChildViewById(rootView, id);
      if (publishAddPriceEdit == null) {
        break missingId;
      }

      // Every child is non-null here; the root cast throws ClassCastException unless the layout's
      // root is a LinearLayout.
      return new LayoutItemAddPriceBinding((LinearLayout) rootView, optionPriceDelBtn,
          publishAddDurationEdit, publishAddPriceEdit);
    }
    // getResourceName converts the failing numeric id into its readable name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
