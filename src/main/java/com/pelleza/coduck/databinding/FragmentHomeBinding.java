/*
 * Binds the fragment_home layout: btnSort and btnFilter, a location icon and label, an empty-state
 * container, a SmartRefreshLayout and two RecyclerViews. Callers get an instance from inflate,
 * which inflates and then delegates to bind, or from bind on an existing view. bind resolves all
 * eight children before construction. The constructor is private, so every instance has passed
 * those lookups, and its final fields never change afterwards.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("all")
final public class FragmentHomeBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnFilter;

  @NonNull
  public final AppCompatButton btnSort;

  /**
   * A child found by id, not the root, even though both are LinearLayouts; getRoot returns the
   * root, never this view.
   */
  @NonNull
  public final LinearLayout homeEmptyView;

  @NonNull
  public final RecyclerView homeFeedListView;

  @NonNull
  public final ImageView homeLocationImage;

  @NonNull
  public final TextView homeLocationText;

  @NonNull
  public final SmartRefreshLayout homeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerViewChannels;

  private FragmentHomeBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatButton btnFilter, @NonNull final AppCompatButton btnSort,
      @NonNull final LinearLayout homeEmptyView, @NonNull final RecyclerView homeFeedListView,
      @NonNull final ImageView homeLocationImage, @NonNull final TextView homeLocationText,
      @NonNull final SmartRefreshLayout homeRefreshLayout,
      @NonNull final RecyclerView recyclerViewChannels) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.homeEmptyView = homeEmptyView;
    this.homeFeedListView = homeFeedListView;
    this.homeLocationImage = homeLocationImage;
    this.homeLocationText = homeLocationText;
    this.homeRefreshLayout = homeRefreshLayout;
    this.recyclerViewChannels = recyclerViewChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shortcut for a detached root: a null parent and no attaching, so layout params are left to
    // whoever adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing false keeps root equal to the
    // inflated layout rather than the parent, and addView below attaches it when asked. Calling
    // with attachToParent true and a null parent throws NullPointerException at addView.
    final View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order. If, say, btn_filter and home_feed_list_view are both absent,
    // only btn_filter is reported, because the break happens at the first miss.
    missingId: {
      id = R.id.btn_filter;
      final AppCompatButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      final AppCompatButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.home_empty_view;
      final LinearLayout homeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (homeEmptyView == null) {
        break missingId;
      }

      id = R.id.home_feed_list_view;
      final RecyclerView homeFeedListView = ViewBindings.findChildViewById(rootView, id);
      if (homeFeedListView == null) {
        break missingId;
      }

      id = R.id.home_location_image;
      final ImageView homeLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationImage == null) {
        break missingId;
      }

      id = R.id.home_location_text;
      final TextView homeLocationText = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationText == null) {
        break missingId;
      }

      id = R.id.home_refresh_layout;
      // SmartRefreshLayout comes from an external library. The assignment casts whatever view
      // carries this id, so a different view class under home_refresh_layout throws
      // ClassCastException rather than yielding null.
      final SmartRefreshLayout homeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewChannels;
      final RecyclerView recyclerViewChannels = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChannels == null) {
        break missingId;
      }

      // All eight views were found; the root cast fails with ClassCastException if fragment_home's
      // root is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, btnFilter, btnSort, homeEmptyView,
          homeFeedListView, homeLocationImage, homeLocationText, homeRefreshLayout,
          recyclerViewChannels);
    }
    // id still holds the first missing constant, and getResourceName turns it into readable text
    // for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
