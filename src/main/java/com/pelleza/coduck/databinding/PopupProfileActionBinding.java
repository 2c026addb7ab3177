/*
 * Wraps the popup_profile_action layout: a LinearLayout holding block, cancel, recommend, report
 * and unrecommend actions, each a LinearLayout, plus a block button text view. inflate builds the
 * tree and passes its root to bind. bind finds all six children by id in declared order and throws
 * on the first absent one. Every public field is therefore set and non-null for as long as the
 * instance lives, and all of them refer to views of a single inflated tree.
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

public final class PopupProfileActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout profilePopupBlockBtn;

  /**
   * Found by its own id under the root, independently of profilePopupBlockBtn; either lookup can
   * fail on its own.
   */
  @NonNull
  public final TextView profilePopupBlockBtnText;

  @NonNull
  public final LinearLayout profilePopupCancelBtn;

  @NonNull
  public final LinearLayout profilePopupRecommendBtn;

  @NonNull
  public final LinearLayout profilePopupReportBtn;

  @NonNull
  public final LinearLayout profilePopupUnrecommendBtn;

  /**
   * Private; only bind calls it, with every argument already checked for null.
   */
  private PopupProfileActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout profilePopupBlockBtn, @NonNull TextView profilePopupBlockBtnText,
      @NonNull LinearLayout profilePopupCancelBtn,
      @NonNull LinearLayout profilePopupRecommendBtn,
      @NonNull LinearLayout profilePopupReportBtn,
      @NonNull LinearLayout profilePopupUnrecommendBtn) {
    this.rootView = rootView;
    this.profilePopupBlockBtn = profilePopupBlockBtn;
    this.profilePopupBlockBtnText = profilePopupBlockBtnText;
    this.profilePopupCancelBtn = profilePopupCancelBtn;
    this.profilePopupRecommendBtn = profilePopupRecommendBtn;
    this.profilePopupReportBtn = profilePopupReportBtn;
    this.profilePopupUnrecommendBtn = profilePopupUnrecommendBtn;
  }

  @Override
    @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupProfileActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater drops the root's layout_ attributes, so prefer the
    // three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupProfileActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the inflater returns the root itself; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.popup_profile_action, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupProfileActionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order here decides the error. With the block button present but both the block text
      // and the report button missing, the message names profile_popup_block_btn_text.
      id = R.id.profile_popup_block_btn;
      LinearLayout profilePopupBlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupBlockBtn == null) {
        break missingId;
      }

      id = R.id.profile_popup_block_btn_text;
      TextView profilePopupBlockBtnText = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupBlockBtnText == null) {
        break missingId;
      }

      id = R.id.profile_popup_cancel_btn;
      LinearLayout profilePopupCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupCancelBtn == null) {
        break missingId;
      }

      id = R.id.profile_popup_recommend_btn;
      LinearLayout profilePopupRecommendBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupRecommendBtn == null) {
        break missingId;
      }

      id = R.id.profile_popup_report_btn;
      LinearLayout profilePopupReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupReportBtn == null) {
        break missingId;
      }

      id = R.id.profile_popup_unrecommend_btn;
      LinearLayout profilePopupUnrecommendBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupUnrecommendBtn == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new PopupProfileActionBinding((LinearLayout) rootView, profilePopupBlockBtn,
          profilePopupBlockBtnText, profilePopupCancelBtn, profilePopupRecommendBtn,
          profilePopupReportBtn, profilePopupUnrecommendBtn);
    }
    // getResourceName turns the int id back into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
