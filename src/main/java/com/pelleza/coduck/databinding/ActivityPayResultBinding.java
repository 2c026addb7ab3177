/*
 * Gives typed access to the activity_pay_result layout: an icon, a tips text and a title bar under
 * a RelativeLayout root. Both inflate overloads delegate to bind, which finds the three children
 * by ID in order and throws, naming the first one missing. The constructor is private, so bind is
 * the only way to obtain an instance.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;

public final class ActivityPayResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView payResultIcon;

  @NonNull
  public final TextView payResultTips;

  @NonNull
  public final PelleZaTitleBar payTitlebar;

  private ActivityPayResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView payResultIcon, @NonNull TextView payResultTips,
      @NonNull PelleZaTitleBar payTitlebar) {
    this.rootView = rootView;
    this.payResultIcon = payResultIcon;
    this.payResultTips = payResultTips;
    this.payTitlebar = payTitlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached by the inflater. Only the
    // attachToParent branch adds it, and that branch requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ImageView payResultIcon = ViewBindings.findChildViewById(rootView, R.id.pay_result_icon);
      // Order matters only for what gets reported. If both pay_result_tips and pay_titlebar are
      // absent, the exception names pay_result_tips because its check runs first.
      if (payResultIcon == null) {
        id = R.id.pay_result_icon;
        break missingId;
      }

      TextView payResultTips = ViewBindings.findChildViewById(rootView, R.id.pay_result_tips);
      if (payResultTips == null) {
        id = R.id.pay_result_tips;
        break missingId;
      }

      PelleZaTitleBar payTitlebar = ViewBindings.findChildViewById(rootView, R.id.pay_titlebar);
      if (payTitlebar == null) {
        id = R.id.pay_titlebar;
        break missingId;
      }

      return new ActivityPayResultBinding((RelativeLayout) rootView, payResultIcon, payResultTips,
          payTitlebar);
    }
    // Converts the recorded ID to its full resource name, so the message shows the package:id/name
    // form rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
