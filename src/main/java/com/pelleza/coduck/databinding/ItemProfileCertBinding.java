/*
 * Binds the profile verification item layout to typed view references. inflate loads
 * R.layout.item_profile_cert and passes its root to bind, which finds each required child by id
 * and hands them to the private constructor. Unlike the other fields, verifyInfoContainer is not
 * looked up: it is the root LinearLayout itself, so it and getRoot() return the same object. A
 * missing child makes bind throw a NullPointerException naming that child's id.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ItemProfileCertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileVerifyDescText;

  @NonNull
  public final ImageView profileVerifyIcon;

  @NonNull
  public final Button profileVerifyQuestionBtn;

  @NonNull
  public final TextView profileVerifyTitleText;

  @NonNull
  public final LinearLayout verifyInfoContainer;

  @NonNull
  public final LinearLayout verifyLabelsWrapper;

  /**
   * Only bind calls this constructor, so each argument has already been checked for null.
   * verifyInfoContainer and rootView arrive as the same view.
   */
  private ItemProfileCertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profileVerifyDescText, @NonNull ImageView profileVerifyIcon,
      @NonNull Button profileVerifyQuestionBtn, @NonNull TextView profileVerifyTitleText,
      @NonNull LinearLayout verifyInfoContainer, @NonNull LinearLayout verifyLabelsWrapper) {
    this.rootView = rootView;
    this.profileVerifyDescText = profileVerifyDescText;
    this.profileVerifyIcon = profileVerifyIcon;
    this.profileVerifyQuestionBtn = profileVerifyQuestionBtn;
    this.profileVerifyTitleText = profileVerifyTitleText;
    this.verifyInfoContainer = verifyInfoContainer;
    this.verifyLabelsWrapper = verifyLabelsWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout, which is the same object held in verifyInfoContainer.
    return rootView;
  }

  @NonNull
  public static ItemProfileCertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for its layout parameters but is not attached. If
    // attaching is requested, it happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_cert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so if both the description and the icon are missing, the
      // message names profile_verify_desc_text.
      id = R.id.profile_verify_desc_text;
      TextView profileVerifyDescText = ViewBindings.findChildViewById(rootView, id);
      if (profileVerifyDescText == null) {
        break missingId;
      }

      id = R.id.profile_verify_icon;
      ImageView profileVerifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileVerifyIcon == null) {
        break missingId;
      }

      id = R.id.profile_verify_question_btn;
      Button profileVerifyQuestionBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileVerifyQuestionBtn == null) {
        break missingId;
      }

      id = R.id.profile_verify_title_text;
      TextView profileVerifyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (profileVerifyTitleText == null) {
        break missingId;
      }

      // The root view itself fills this field, with no lookup. The id search covers only views
      // below rootView, so it would not return the root.
      LinearLayout verifyInfoContainer = (LinearLayout) rootView;

      id = R.id.verify_labels_wrapper;
      LinearLayout verifyLabelsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (verifyLabelsWrapper == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's root is another
      // type. The root field and verifyInfoContainer both receive this one view.
      return new ItemProfileCertBinding((LinearLayout) rootView, profileVerifyDescText,
          profileVerifyIcon, profileVerifyQuestionBtn, profileVerifyTitleText, verifyInfoContainer,
          verifyLabelsWrapper);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
