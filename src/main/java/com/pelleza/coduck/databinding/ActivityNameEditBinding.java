/*
 * Gives typed access to the views of the activity_name_edit layout: a title bar and an editable
 * text field under a LinearLayout root. Both inflate overloads end in bind. bind can also be
 * called on a view inflated elsewhere; it looks up each child by ID and builds the binding only
 * when every one is found.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;

public final class ActivityNameEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PelleZaTitleBar editNameTitlebar;

  @NonNull
  public final EditText editProfileNameEdit;

  private ActivityNameEditBinding(@NonNull LinearLayout rootView,
      @NonNull PelleZaTitleBar editNameTitlebar, @NonNull EditText editProfileNameEdit) {
    this.rootView = rootView;
    this.editNameTitlebar = editNameTitlebar;
    this.editProfileNameEdit = editProfileNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is detached and the caller
    // must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to the root, and the inflater never
    // attaches it. Attaching happens by hand below, so a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNameEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      PelleZaTitleBar editNameTitlebar = ViewBindings.findChildViewById(rootView, R.id.edit_name_titlebar);
      // A missing view records its ID and leaves the block, so only the first absent view is
      // reported. For example, if the title bar is present but edit_profile_name_edit is not, the
      // exception names edit_profile_name_edit.
      if (editNameTitlebar == null) {
        id = R.id.edit_name_titlebar;
        break missingId;
      }

      EditText editProfileNameEdit = ViewBindings.findChildViewById(rootView, R.id.edit_profile_name_edit);
      if (editProfileNameEdit == null) {
        id = R.id.edit_profile_name_edit;
        break missingId;
      }

      return new ActivityNameEditBinding((LinearLayout) rootView, editNameTitlebar,
          editProfileNameEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
