/*
 * Binds the switch-role layout, a RelativeLayout root holding one FragmentContainerView, to typed
 * references. Both inflate overloads end in bind, which looks up that single child and either
 * returns the binding or throws naming its id.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ActivitySwitchRoleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView switchRoleFragmentContainerView;

  private ActivitySwitchRoleBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView switchRoleFragmentContainerView) {
    this.rootView = rootView;
    this.switchRoleFragmentContainerView = switchRoleFragmentContainerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the RelativeLayout root, which is the view bind
    // needs; when attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_switch_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchRoleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With a single lookup, the only id this path can report is
    // switch_role_fragment_container_view.
    missingId: {
      id = R.id.switch_role_fragment_container_view;
      // Returns null when no descendant has this id, which leads to the break; a view of another
      // class with that id throws ClassCastException instead.
      FragmentContainerView switchRoleFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (switchRoleFragmentContainerView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a RelativeLayout throws
      // ClassCastException here, after the child was found.
      return new ActivitySwitchRoleBinding((RelativeLayout) rootView,
          switchRoleFragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
