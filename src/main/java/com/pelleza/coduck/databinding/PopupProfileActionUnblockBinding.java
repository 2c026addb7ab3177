/*
 * Wraps the popup_profile_action_unblock layout, which uses the same six ids as
 * PopupProfileActionBinding: block, cancel, recommend, report and unrecommend LinearLayouts and a
 * block button text view. inflate creates the tree and calls bind. bind looks each id up under the
 * root in declared order and throws at the first one missing. Otherwise it builds an instance
 * whose final fields all point into that tree and are never null.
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

/**
 * Holds views only; it adds no listeners and keeps no other state.
 */
public final class PopupProfileActionUnblockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout profilePopupBlockBtn;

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
   * Private; bind is the only caller and passes views it has already found.
   */
  private PopupProfileActionUnblockBinding(@NonNull LinearLayout rootView,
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
  public static PopupProfileActionUnblockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupProfileActionUnblockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the return value as the inflated root, which bind needs; attaching, if
    // asked for, is done just below.
    View root = inflater.inflate(R.layout.popup_profile_action_unblock, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupProfileActionUnblockBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go top to bottom, so if every view is missing the error names
      // profile_popup_block_btn, the first id tried.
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

      // Needs a LinearLayout root; any other root type throws ClassCastException after all six
      // lookups pass.
      return new PopupProfileActionUnblockBinding((LinearLayout) rootView, profilePopupBlockBtn,
          profilePopupBlockBtnText, profilePopupCancelBtn, profilePopupRecommendBtn,
          profilePopupReportBtn, profilePopupUnrecommendBtn);
    }
    // id still holds the failing lookup's value, for example profile_popup_unrecommend_btn when
    // only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the full resource name, rather than
    // returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
