/*
 * Binds the settings screen layout, rooted at a LinearLayout, to typed references for fourteen
 * views: several TextViews and LinearLayouts, a Button and a Switch. Both inflate overloads end in
 * bind, which resolves thirteen children by id in a fixed order and casts the root into
 * activitySettings. It then either returns a complete binding or throws naming the first id it
 * could not find. The binding holds only final view references.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Same object as activitySettings; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutBtn;

  @NonNull
  public final LinearLayout aboutBtnContainer;

  /**
   * Filled by casting the root, not by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout activitySettings;

  @NonNull
  public final TextView configDeleteAccountBtn;

  @NonNull
  public final LinearLayout configDeleteAccountContainer;

  @NonNull
  public final TextView configFeedbackBtn;

  @NonNull
  public final LinearLayout configFeedbackBtnContainer;

  @NonNull
  public final TextView configPhoneNumBtn;

  @NonNull
  public final LinearLayout configPhoneNumContainer;

  @NonNull
  public final TextView configPhoneNumEdit;

  @NonNull
  public final Button logoutBtn;

  @NonNull
  public final Switch switchCustomPush;

  @NonNull
  public final LinearLayout switchRoleBtn;

  @NonNull
  public final TextView switchRoleText;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutBtn,
      @NonNull LinearLayout aboutBtnContainer, @NonNull LinearLayout activitySettings,
      @NonNull TextView configDeleteAccountBtn,
      @NonNull LinearLayout configDeleteAccountContainer, @NonNull TextView configFeedbackBtn,
      @NonNull LinearLayout configFeedbackBtnContainer, @NonNull TextView configPhoneNumBtn,
      @NonNull LinearLayout configPhoneNumContainer, @NonNull TextView configPhoneNumEdit,
      @NonNull Button logoutBtn, @NonNull Switch switchCustomPush,
      @NonNull LinearLayout switchRoleBtn, @NonNull TextView switchRoleText) {
    this.rootView = rootView;
    this.aboutBtn = aboutBtn;
    this.aboutBtnContainer = aboutBtnContainer;
    this.activitySettings = activitySettings;
    this.configDeleteAccountBtn = configDeleteAccountBtn;
    this.configDeleteAccountContainer = configDeleteAccountContainer;
    this.configFeedbackBtn = configFeedbackBtn;
    this.configFeedbackBtnContainer = configFeedbackBtnContainer;
    this.configPhoneNumBtn = configPhoneNumBtn;
    this.configPhoneNumContainer = configPhoneNumContainer;
    this.configPhoneNumEdit = configPhoneNumEdit;
    this.logoutBtn = logoutBtn;
    this.switchCustomPush = switchCustomPush;
    this.switchRoleBtn = switchRoleBtn;
    this.switchRoleText = switchRoleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the XML root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root and bind
    // receives it instead of the parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Assigning id ahead of each lookup keeps it pointing at the view being sought. For example,
    // if logout_btn is absent, the nine lookups before it succeed, id is left as R.id.logout_btn
    // and the exception names id/logout_btn.
    missingId: {
      id = R.id.about_btn;
      // findChildViewById returns null when no descendant carries the id, which leads to the
      // break; a match of another class throws ClassCastException on assignment instead.
      TextView aboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtn == null) {
        break missingId;
      }

      id = R.id.about_btn_container;
      LinearLayout aboutBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtnContainer == null) {
        break missingId;
      }

      // Cast only after the first two lookups pass, so with a wrong root type a missing about_btn
      // or about_btn_container is reported first; otherwise ClassCastException is thrown here.
      LinearLayout activitySettings = (LinearLayout) rootView;

      id = R.id.config_delete_account_btn;
      TextView configDeleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (configDeleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.config_delete_account_container;
      LinearLayout configDeleteAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (configDeleteAccountContainer == null) {
        break missingId;
      }

      id = R.id.config_feedback_btn;
      TextView configFeedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (configFeedbackBtn == null) {
        break missingId;
      }

      id = R.id.config_feedback_btn_container;
      LinearLayout configFeedbackBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (configFeedbackBtnContainer == null) {
        break missingId;
      }

      id = R.id.config_phone_num_btn;
      TextView configPhoneNumBtn = ViewBindings.findChildViewById(rootView, id);
      if (configPhoneNumBtn == null) {
        break missingId;
      }

      id = R.id.config_phone_num_container;
      LinearLayout configPhoneNumContainer = ViewBindings.findChildViewById(rootView, id);
      if (configPhoneNumContainer == null) {
        break missingId;
      }

      id = R.id.config_phone_num_edit;
      TextView configPhoneNumEdit = ViewBindings.findChildViewById(rootView, id);
      if (configPhoneNumEdit == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      Button logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.switch_custom_push;
      // The assignment casts to android.widget.Switch, so the view with this id must be that class
      // or a subclass.
      Switch switchCustomPush = ViewBindings.findChildViewById(rootView, id);
      if (switchCustomPush == null) {
        break missingId;
      }

      id = R.id.switch_role_btn;
      LinearLayout switchRoleBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchRoleBtn == null) {
        break missingId;
      }

      id = R.id.switch_role_text;
      TextView switchRoleText = ViewBindings.findChildViewById(rootView, id);
      if (switchRoleText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is cast again for the private
      // field, giving the same object as activitySettings.
      return new ActivitySettingsBinding((LinearLayout) rootView, aboutBtn, aboutBtnContainer,
          activitySettings, configDeleteAccountBtn, configDeleteAccountContainer,
          configFeedbackBtn, configFeedbackBtnContainer, configPhoneNumBtn,
          configPhoneNumContainer, configPhoneNumEdit, logoutBtn, switchCustomPush, switchRoleBtn,
          switchRoleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
