/*
 * Binds the activity_my_license layout, rooted at a LinearLayout, to a RecyclerView and a
 * TextView. inflate builds the tree and bind does the lookups. bind also works on a tree inflated
 * elsewhere, provided that tree has both IDs below a LinearLayout root; otherwise it throws
 * instead of returning a binding.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ActivityMyLicenseBinding implements ViewBinding {
  /**
   * Same view that bind received, handed back by getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView certificationRecyclerView;

  @NonNull
  public final TextView certificationTextView;

  private ActivityMyLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView certificationRecyclerView, @NonNull TextView certificationTextView) {
    this.rootView = rootView;
    this.certificationRecyclerView = certificationRecyclerView;
    this.certificationTextView = certificationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater returns the layout root; attaching happens
    // below only on request.
    View root = inflater.inflate(R.layout.activity_my_license, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLicenseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked first, so if both IDs are missing the exception names certificationRecyclerView.
      id = R.id.certificationRecyclerView;
      RecyclerView certificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (certificationRecyclerView == null) {
        break missingId;
      }

      // If this lookup fails, id is R.id.certificationTextView when the break reaches the throw.
      id = R.id.certificationTextView;
      TextView certificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (certificationTextView == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ActivityMyLicenseBinding((LinearLayout) rootView, certificationRecyclerView,
          certificationTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
