/*
 * Binds the view_me_header layout, a ConstraintLayout root holding a dozen named profile header
 * views. Either inflate overload builds the layout and hands the root to bind. bind resolves every
 * child by id in a fixed order and passes them, with the cast root, to the private constructor, so
 * a returned binding always has all twelve fields filled.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ViewMeHeaderBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. getRoot returns it, and it is the
   * view to place in a hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView meAgeView;

  @NonNull
  public final ImageView meBadgeVerifyView;

  @NonNull
  public final Button meConfigBtn;

  /**
   * Typed as TextView, so only View and TextView methods are available on it, not Button-specific
   * ones.
   */
  @NonNull
  public final TextView meEditBtn;

  @NonNull
  public final LinearLayout meEditBtnContainer;

  @NonNull
  public final ImageView meGenderView;

  @NonNull
  public final RelativeLayout meGenderageContainer;

  @NonNull
  public final ImageView meHeadPic;

  @NonNull
  public final RelativeLayout meHeadPicContainer;

  @NonNull
  public final TextView meNameView;

  @NonNull
  public final ImageView meOfficialIcon;

  @NonNull
  public final Button mePreviewBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewMeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView meAgeView,
      @NonNull ImageView meBadgeVerifyView, @NonNull Button meConfigBtn,
      @NonNull TextView meEditBtn, @NonNull LinearLayout meEditBtnContainer,
      @NonNull ImageView meGenderView, @NonNull RelativeLayout meGenderageContainer,
      @NonNull ImageView meHeadPic, @NonNull RelativeLayout meHeadPicContainer,
      @NonNull TextView meNameView, @NonNull ImageView meOfficialIcon,
      @NonNull Button mePreviewBtn) {
    this.rootView = rootView;
    this.meAgeView = meAgeView;
    this.meBadgeVerifyView = meBadgeVerifyView;
    this.meConfigBtn = meConfigBtn;
    this.meEditBtn = meEditBtn;
    this.meEditBtnContainer = meEditBtnContainer;
    this.meGenderView = meGenderView;
    this.meGenderageContainer = meGenderageContainer;
    this.meHeadPic = meHeadPic;
    this.meHeadPicContainer = meHeadPicContainer;
    this.meNameView = meNameView;
    this.meOfficialIcon = meOfficialIcon;
    this.mePreviewBtn = mePreviewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params. The view is then added
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_me_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so at a break it names the failing view. For example,
    // if me_head_pic is absent, the first seven lookups succeed, id is R.id.me_head_pic at the
    // break, and the last four are never searched.
    missingId: {
      id = R.id.me_age_view;
      TextView meAgeView = ViewBindings.findChildViewById(rootView, id);
      if (meAgeView == null) {
        break missingId;
      }

      id = R.id.me_badge_verify_view;
      ImageView meBadgeVerifyView = ViewBindings.findChildViewById(rootView, id);
      if (meBadgeVerifyView == null) {
        break missingId;
      }

      id = R.id.me_config_btn;
      Button meConfigBtn = ViewBindings.findChildViewById(rootView, id);
      if (meConfigBtn == null) {
        break missingId;
      }

      id = R.id.me_edit_btn;
      TextView meEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (meEditBtn == null) {
        break missingId;
      }

      id = R.id.me_edit_btn_container;
      LinearLayout meEditBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (meEditBtnContainer == null) {
        break missingId;
      }

      id = R.id.me_gender_view;
      ImageView meGenderView = ViewBindings.findChildViewById(rootView, id);
      if (meGenderView == null) {
        break missingId;
      }

      id = R.id.me_genderage_container;
      RelativeLayout meGenderageContainer = ViewBindings.findChildViewById(rootView, id);
      if (meGenderageContainer == null) {
        break missingId;
      }

      id = R.id.me_head_pic;
      ImageView meHeadPic = ViewBindings.findChildViewById(rootView, id);
      if (meHeadPic == null) {
        break missingId;
      }

      id = R.id.me_head_pic_container;
      RelativeLayout meHeadPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (meHeadPicContainer == null) {
        break missingId;
      }

      id = R.id.me_name_view;
      TextView meNameView = ViewBindings.findChildViewById(rootView, id);
      if (meNameView == null) {
        break missingId;
      }

      id = R.id.me_official_icon;
      ImageView meOfficialIcon = ViewBindings.findChildViewById(rootView, id);
      if (meOfficialIcon == null) {
        break missingId;
      }

      id = R.id.me_preview_btn;
      Button mePreviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (mePreviewBtn == null) {
        break missingId;
      }

      // findChildViewById looks only among the root's descendants, so the root's own id never
      // satisfies a lookup. A root that is not a ConstraintLayout fails this cast with
      // ClassCastException.
      return new ViewMeHeaderBinding((ConstraintLayout) rootView, meAgeView, meBadgeVerifyView,
          meConfigBtn, meEditBtn, meEditBtnContainer, meGenderView, meGenderageContainer, meHeadPic,
          meHeadPicContainer, meNameView, meOfficialIcon, mePreviewBtn);
    }
    // Only reached through a break. The resource name of the first missing id is put into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
