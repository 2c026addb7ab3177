/*
 * Wraps the popup_permission layout: an agree button, a disagree button and two text views, a tips
 * body and its title. inflate creates the tree and passes it to bind. bind looks each view up by
 * id under the given root and builds an instance only once all four are present. Every public
 * field is therefore non-null and fixed for the object's life.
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

public final class PopupPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeBtn;

  @NonNull
  public final Button disagreeBtn;

  @NonNull
  public final TextView permissionTips;

  @NonNull
  public final TextView permissionTipsTitle;

  /**
   * Private; bind is the single path in, after it has checked each argument.
   */
  private PopupPermissionBinding(@NonNull LinearLayout rootView, @NonNull Button agreeBtn,
      @NonNull Button disagreeBtn, @NonNull TextView permissionTips,
      @NonNull TextView permissionTipsTitle) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.disagreeBtn = disagreeBtn;
    this.permissionTips = permissionTips;
    this.permissionTipsTitle = permissionTipsTitle;
  }

  @Override
    @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_permission, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; the one-argument overload passes false and never takes
      // this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declared order (agree, disagree, tips, title), and the first failure
      // decides which id is reported.
      id = R.id.agree_btn;
      Button agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.disagree_btn;
      Button disagreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.permission_tips;
      TextView permissionTips = ViewBindings.findChildViewById(rootView, id);
      if (permissionTips == null) {
        break missingId;
      }

      id = R.id.permission_tips_title;
      TextView permissionTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTipsTitle == null) {
        break missingId;
      }

      return new PopupPermissionBinding((LinearLayout) rootView, agreeBtn, disagreeBtn,
          permissionTips, permissionTipsTitle);
    }
    // If only permission_tips_title is absent, id was last set to that value, so the message names
    // it even though three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
