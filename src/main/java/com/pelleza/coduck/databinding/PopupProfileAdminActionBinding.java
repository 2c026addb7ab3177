/*
 * Wraps the popup_profile_admin_action layout, whose cancel, recommend, report and unrecommend
 * actions are LinearLayouts; unlike the two other profile popups it has no block button or block
 * text. inflate builds the tree and passes its root to bind. bind finds the four children by id
 * and throws on the first missing one, so a returned instance always holds all four.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class PopupProfileAdminActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout profilePopupCancelBtn;

  @NonNull
  public final LinearLayout profilePopupRecommendBtn;

  @NonNull
  public final LinearLayout profilePopupReportBtn;

  @NonNull
  public final LinearLayout profilePopupUnrecommendBtn;

  /**
   * Private; instances come only through bind, once every child is found.
   */
  private PopupProfileAdminActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout profilePopupCancelBtn,
      @NonNull LinearLayout profilePopupRecommendBtn,
      @NonNull LinearLayout profilePopupReportBtn,
      @NonNull LinearLayout profilePopupUnrecommendBtn) {
    this.rootView = rootView;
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
  public static PopupProfileAdminActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller adds the root later and supplies layout params then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupProfileAdminActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself rather than parent, so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.popup_profile_admin_action, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupProfileAdminActionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With cancel and report both missing, the cancel id is reported, since it is checked first.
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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PopupProfileAdminActionBinding((LinearLayout) rootView, profilePopupCancelBtn,
          profilePopupRecommendBtn, profilePopupReportBtn, profilePopupUnrecommendBtn);
    }
    // Builds the message from the package:id/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
