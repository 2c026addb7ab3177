/*
 * Binds a layout whose only view is a TextView root, exposing that one view both through getRoot
 * and as statusTag. bind performs no id lookups; it checks for null and casts.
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

public final class ActivityStatusItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView statusTag;

  private ActivityStatusItemBinding(@NonNull TextView rootView, @NonNull TextView statusTag) {
    this.rootView = rootView;
    this.statusTag = statusTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the TextView itself; attachToParent true needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusItemBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no lookup runs that could fail first. Casting null
    // succeeds, so without this check a null root would yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the status view itself, so statusTag and rootView are the same object; a root
    // that is not a TextView throws ClassCastException here.
    TextView statusTag = (TextView) rootView;

    return new ActivityStatusItemBinding((TextView) rootView, statusTag);
  }
}
