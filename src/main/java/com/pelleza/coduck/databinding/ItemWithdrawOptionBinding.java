/*
 * Binds the item_withdraw_option layout, which exposes no child views, so the binding holds only
 * its ConstraintLayout root.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelleza.coduck.R;

/**
 * Binding for layout: res/layout/item_withdraw_option.xml
 */
public final class ItemWithdrawOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemWithdrawOptionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters here; attaching happens through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_withdraw_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawOptionBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference rootView, this check alone stops a null root from
    // yielding a binding whose getRoot is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ItemWithdrawOptionBinding((ConstraintLayout) rootView);
  }
}
