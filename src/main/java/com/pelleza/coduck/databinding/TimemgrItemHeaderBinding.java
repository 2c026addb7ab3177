/*
 * Binds timemgr_item_header, a layout made of a single TextView, so the root and textViewDate are
 * the same view. No child lookup happens; bind only checks for null and casts.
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

public final class TimemgrItemHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewDate;

  private TimemgrItemHeaderBinding(@NonNull TextView rootView, @NonNull TextView textViewDate) {
    this.rootView = rootView;
    this.textViewDate = textViewDate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimemgrItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimemgrItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timemgr_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimemgrItemHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check a null root would yield a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with ClassCastException.
    TextView textViewDate = (TextView) rootView;

    return new TimemgrItemHeaderBinding((TextView) rootView, textViewDate);
  }
}
