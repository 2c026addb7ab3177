/*
 * Holds a role-switching fragment's views from R.layout.fragment_switch_role: the LinearLayout
 * root, a TextView and a Button. Both inflate overloads finish in bind, which finds
 * currentRoleName and then switchRoleButton. bind either constructs the binding or throws naming
 * the first id it could not find.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Holds the views of fragment_switch_role: the current role label and the button naming the target
 * role. Both are required.
 */
public final class FragmentSwitchRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentRoleName;

  @NonNull
  public final Button switchRoleButton;

  private FragmentSwitchRoleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentRoleName, @NonNull Button switchRoleButton) {
    this.rootView = rootView;
    this.currentRoleName = currentRoleName;
    this.switchRoleButton = switchRoleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent and nothing is attached, so the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_switch_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchRoleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A view with this id that is not a TextView throws ClassCastException rather than the
      // missing-view exception. A Button would pass, since Button extends TextView.
      id = R.id.currentRoleName;
      TextView currentRoleName = ViewBindings.findChildViewById(rootView, id);
      if (currentRoleName == null) {
        break missingId;
      }

      id = R.id.switchRoleButton;
      Button switchRoleButton = ViewBindings.findChildViewById(rootView, id);
      if (switchRoleButton == null) {
        break missingId;
      }

      return new FragmentSwitchRoleBinding((LinearLayout) rootView, currentRoleName,
          switchRoleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If currentRoleName is present but switchRoleButton is absent, id holds R.id.switchRoleButton
    // here and the message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
