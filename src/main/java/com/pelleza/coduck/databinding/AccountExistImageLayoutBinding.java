/*
 * Wraps the inflated account_exist_image_layout so callers reach its FrameLayout root and two
 * ImageViews through typed fields instead of repeated id lookups. Both inflate overloads end in
 * bind, which is the single place that resolves children and builds an instance; the private
 * constructor only stores what bind found.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class AccountExistImageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView accountExistImage;

  @NonNull
  public final ImageView deleteIcon;

  private AccountExistImageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView accountExistImage, @NonNull ImageView deleteIcon) {
    this.rootView = rootView;
    this.accountExistImage = accountExistImage;
    this.deleteIcon = deleteIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountExistImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountExistImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params; attaching is done
    // by addView below, and a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.account_exist_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountExistImageLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.account_exist_image;
      ImageView accountExistImage = ViewBindings.findChildViewById(rootView, id);
      if (accountExistImage == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with ClassCastException.
      return new AccountExistImageLayoutBinding((FrameLayout) rootView, accountExistImage,
          deleteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
