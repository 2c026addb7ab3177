/*
 * Wraps a view tree inflated from the item_view_profile_album layout and exposes its cover image
 * and its tag container as typed fields. Both inflate overloads end in bind. bind looks up each
 * required child by id and builds the binding only when every child is found; otherwise it throws,
 * naming the first id it could not find.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Binding for layout: res/layout/item_view_profile_album.xml
 */
public final class ItemViewProfileAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coverInfo;

  @NonNull
  public final RelativeLayout coverTagView;

  /**
   * Private, so instances come only from bind after both children were found.
   */
  private ItemViewProfileAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView coverInfo, @NonNull RelativeLayout coverTagView) {
    this.rootView = rootView;
    this.coverInfo = coverInfo;
    this.coverTagView = coverTagView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewProfileAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewProfileAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters; the attaching
    // is done by hand below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_view_profile_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewProfileAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the view just sought; for example, a
    // missing cover_tag_view reports that id, not coverInfo.
    missingId: {
      id = R.id.coverInfo;
      ImageView coverInfo = ViewBindings.findChildViewById(rootView, id);
      if (coverInfo == null) {
        break missingId;
      }

      id = R.id.cover_tag_view;
      RelativeLayout coverTagView = ViewBindings.findChildViewById(rootView, id);
      if (coverTagView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ItemViewProfileAlbumBinding((RelativeLayout) rootView, coverInfo, coverTagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
