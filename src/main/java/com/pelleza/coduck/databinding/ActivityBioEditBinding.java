/*
 * Resolves the title bar and text field of activity_bio_edit once and keeps them as final fields,
 * so callers avoid findViewById. Each inflate overload inflates the layout and passes its root to
 * bind, the only path to the private constructor. bind checks the two children in order and throws
 * on the first one missing.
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

/**
 * Binds activity_bio_edit: a PelleZaTitleBar and an EditText under a LinearLayout root, both
 * required.
 */
public final class ActivityBioEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PelleZaTitleBar editBioTitlebar;

  @NonNull
  public final EditText editProfileNameEdit;

  private ActivityBioEditBinding(@NonNull LinearLayout rootView,
      @NonNull PelleZaTitleBar editBioTitlebar, @NonNull EditText editProfileNameEdit) {
    this.rootView = rootView;
    this.editBioTitlebar = editBioTitlebar;
    this.editProfileNameEdit = editProfileNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBioEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBioEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent for layout params but not attached; attaching happens
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bio_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBioEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.edit_bio_titlebar;
      PelleZaTitleBar editBioTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (editBioTitlebar == null) {
        break missingId;
      }

      // If only this view is absent, the title bar check has passed and id equals
      // R.id.edit_profile_name_edit, so the message names it.
      id = R.id.edit_profile_name_edit;
      EditText editProfileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (editProfileNameEdit == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root element.
      return new ActivityBioEditBinding((LinearLayout) rootView, editBioTitlebar,
          editProfileNameEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
