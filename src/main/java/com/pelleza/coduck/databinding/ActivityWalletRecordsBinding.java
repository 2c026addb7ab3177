/*
 * Gives typed access to the activity_wallet_records layout: a TabLayout and a ViewPager2 below a
 * LinearLayout root. inflate builds the tree, attaches it to parent only when asked, then calls
 * bind. bind resolves both views in turn and throws a NullPointerException naming the first
 * missing id.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelleza.coduck.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityWalletRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout recordsTablayout;

  @NonNull
  public final ViewPager2 recordsViewPager;

  /**
   * Private, so the two view references are set only through bind, after both have been checked
   * for null.
   */
  private ActivityWalletRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout recordsTablayout, @NonNull ViewPager2 recordsViewPager) {
    this.rootView = rootView;
    this.recordsTablayout = recordsTablayout;
    this.recordsViewPager = recordsViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView attaches the tree once, while a
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_wallet_records, parent, false);
    // A true flag with a null parent fails at addView, so callers must pass a parent whenever they
    // ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletRecordsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The tab layout is looked up first, so if both views are absent, the message names
    // records_tablayout.
    missingId: {
      id = R.id.records_tablayout;
      TabLayout recordsTablayout = ViewBindings.findChildViewById(rootView, id);
      if (recordsTablayout == null) {
        break missingId;
      }

      id = R.id.records_viewPager;
      ViewPager2 recordsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recordsViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ActivityWalletRecordsBinding((LinearLayout) rootView, recordsTablayout,
          recordsViewPager);
    }
    // Turns the failing id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
