/*
 * Builds typed access to the views of activity_about: a LinearLayout root plus two TextViews and
 * two LinearLayout children. Callers either inflate through one of the two inflate overloads,
 * which both finish in bind, or call bind on a view they already inflated. bind checks each
 * required child in a fixed order and either returns a fully populated instance or throws, so no
 * field of a returned binding is null.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activitySettings;

  @NonNull
  public final TextView appVersionView;

  @NonNull
  public final TextView beianTextinfo;

  @NonNull
  public final LinearLayout btnPrivacy;

  @NonNull
  public final LinearLayout btnUserContract;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activitySettings, @NonNull TextView appVersionView,
      @NonNull TextView beianTextinfo, @NonNull LinearLayout btnPrivacy,
      @NonNull LinearLayout btnUserContract) {
    this.rootView = rootView;
    this.activitySettings = activitySettings;
    this.appVersionView = appVersionView;
    this.beianTextinfo = beianTextinfo;
    this.btnPrivacy = btnPrivacy;
    this.btnUserContract = btnUserContract;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's layout params on the
    // root while leaving attachment to the caller's flag.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // activitySettings is the root itself, cast rather than looked up, so it can't be reported
      // missing and getRoot returns the same object.
      LinearLayout activitySettings = (LinearLayout) rootView;

      id = R.id.app_version_view;
      TextView appVersionView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionView == null) {
        break missingId;
      }

      id = R.id.beian_textinfo;
      TextView beianTextinfo = ViewBindings.findChildViewById(rootView, id);
      if (beianTextinfo == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      LinearLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_user_contract;
      LinearLayout btnUserContract = ViewBindings.findChildViewById(rootView, id);
      if (btnUserContract == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, activitySettings, appVersionView,
          beianTextinfo, btnPrivacy, btnUserContract);
    }
    // id still holds the last id tried, so the message names the first missing view; if
    // beian_textinfo is absent, the app_version_view check has passed and the message ends with
    // beian_textinfo's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
