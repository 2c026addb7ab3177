package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_wallet_records: the record list, its SmartRefreshLayout and the empty view under a
 * LinearLayout root, each required.
 */
public final class FragmentWalletRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView widthdrawListView;

  @NonNull
  public final SmartRefreshLayout widthdrawRefreshLayout;

  @NonNull
  public final LinearLayout withdrawEmptyView;

  private FragmentWalletRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView widthdrawListView, @NonNull SmartRefreshLayout widthdrawRefreshLayout,
      @NonNull LinearLayout withdrawEmptyView) {
    this.rootView = rootView;
    this.widthdrawListView = widthdrawListView;
    this.widthdrawRefreshLayout = widthdrawRefreshLayout;
    this.withdrawEmptyView = withdrawEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_wallet_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletRecordsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.widthdraw_list_view;
      RecyclerView widthdrawListView = ViewBindings.findChildViewById(rootView, id);
      if (widthdrawListView == null) {
        break missingId;
      }

      id = R.id.widthdraw_refresh_layout;
      // If the layout declares a class other than SmartRefreshLayout for this id, the assignment
      // throws ClassCastException instead of the missing-view error.
      SmartRefreshLayout widthdrawRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (widthdrawRefreshLayout == null) {
        break missingId;
      }

      id = R.id.withdraw_empty_view;
      LinearLayout withdrawEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (withdrawEmptyView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentWalletRecordsBinding((LinearLayout) rootView, widthdrawListView,
          widthdrawRefreshLayout, withdrawEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
