/*
 * Binds the item_duration_spinner_item layout, a single TextView root with no child lookups. bind
 * stores that one view both as the root and as durationOptionBtn, so the two always refer to the
 * same object.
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

public final class ItemDurationSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView durationOptionBtn;

  private ItemDurationSpinnerItemBinding(@NonNull TextView rootView,
      @NonNull TextView durationOptionBtn) {
    this.rootView = rootView;
    this.durationOptionBtn = durationOptionBtn;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDurationSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDurationSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_duration_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDurationSpinnerItemBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, with the parameter name as the message, since nothing else
    // here would check it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID search: the button reference is the root cast to TextView, which throws
    // ClassCastException for another root class.
    TextView durationOptionBtn = (TextView) rootView;

    return new ItemDurationSpinnerItemBinding((TextView) rootView, durationOptionBtn);
  }
}
