/*
 * Binds view_badge, whose views are inflated straight into a parent supplied by the caller, so
 * that parent becomes the binding's root. There is no inflate variant without a parent. bind then
 * finds badge_view_text among the parent's descendants.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ViewBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView badgeViewText;

  private ViewBadgeBinding(@NonNull View rootView, @NonNull TextView badgeViewText) {
    this.rootView = rootView;
    this.badgeViewText = badgeViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail before inflation, with a message naming the
    // argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. The binding then treats
    // parent as its root, so getRoot returns the caller's own view, not a newly created one.
    inflater.inflate(R.layout.view_badge, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBadgeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.badge_view_text;
      TextView badgeViewText = ViewBindings.findChildViewById(rootView, id);
      if (badgeViewText == null) {
        break missingId;
      }

      return new ViewBadgeBinding(rootView, badgeViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
