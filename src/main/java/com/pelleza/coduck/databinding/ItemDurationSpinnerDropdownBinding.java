/*
 * Binds the item_duration_spinner_dropdown layout, whose root is itself a TextView with no
 * children to find. inflate creates it, and bind wraps it so that getRoot and spinnerDropDownTv
 * return that same view.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelleza.coduck.R;

public final class ItemDurationSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinnerDropDownTv;

  private ItemDurationSpinnerDropdownBinding(@NonNull TextView rootView,
      @NonNull TextView spinnerDropDownTv) {
    this.rootView = rootView;
    this.spinnerDropDownTv = spinnerDropDownTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDurationSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDurationSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_duration_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDurationSpinnerDropdownBinding bind(@NonNull View rootView) {
    // The only failure check in this binding: a null root throws, with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view; a root of any other class throws ClassCastException here.
    TextView spinnerDropDownTv = (TextView) rootView;

    return new ItemDurationSpinnerDropdownBinding((TextView) rootView, spinnerDropDownTv);
  }
}
