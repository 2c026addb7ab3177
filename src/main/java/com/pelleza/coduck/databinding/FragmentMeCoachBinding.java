/*
 * Binds the fragment_me_coach layout, whose LinearLayout root carries a MeHeaderView, review,
 * verify and wallet cards, activity and time count labels with their manage containers, and
 * meSwitchRoleBtn with its text. bind takes the root as fragmentContainer, then resolves twelve
 * children by id in a fixed order and passes all thirteen views to the private constructor. The
 * wallet card, header and role-switch lookups use the same id constants as FragmentMeBinding, so
 * each of the two layouts must define those ids for its own binding to succeed.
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
import com.pelleza.coduck.business.me.MeHeaderView;

@SuppressWarnings("all")
final public class FragmentMeCoachBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, assigned in bind rather than found by id; fragmentContainer and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final TextView meActivitiesCountView;

  /**
   * A container, not a button: this field and meTimeManageBtnContainer are LinearLayouts found
   * under the root.
   */
  @NonNull
  public final LinearLayout meActivitiesManageBtnContainer;

  @NonNull
  public final LinearLayout meCardReview;

  @NonNull
  public final LinearLayout meCardVerify;

  @NonNull
  public final LinearLayout meCardWallet;

  /**
   * A project view class. A view of another class under me_header_view makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final MeHeaderView meHeaderView;

  @NonNull
  public final TextView meReviewText;

  @NonNull
  public final LinearLayout meSwitchRoleBtn;

  @NonNull
  public final TextView meSwitchRoleText;

  @NonNull
  public final TextView meTimeCountView;

  @NonNull
  public final LinearLayout meTimeManageBtnContainer;

  @NonNull
  public final TextView meVerifyCountView;

  private FragmentMeCoachBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout fragmentContainer,
      @NonNull final TextView meActivitiesCountView,
      @NonNull final LinearLayout meActivitiesManageBtnContainer,
      @NonNull final LinearLayout meCardReview, @NonNull final LinearLayout meCardVerify,
      @NonNull final LinearLayout meCardWallet, @NonNull final MeHeaderView meHeaderView,
      @NonNull final TextView meReviewText, @NonNull final LinearLayout meSwitchRoleBtn,
      @NonNull final TextView meSwitchRoleText, @NonNull final TextView meTimeCountView,
      @NonNull final LinearLayout meTimeManageBtnContainer,
      @NonNull final TextView meVerifyCountView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.meActivitiesCountView = meActivitiesCountView;
    this.meActivitiesManageBtnContainer = meActivitiesManageBtnContainer;
    this.meCardReview = meCardReview;
    this.meCardVerify = meCardVerify;
    this.meCardWallet = meCardWallet;
    this.meHeaderView = meHeaderView;
    this.meReviewText = meReviewText;
    this.meSwitchRoleBtn = meSwitchRoleBtn;
    this.meSwitchRoleText = meSwitchRoleText;
    this.meTimeCountView = meTimeCountView;
    this.meTimeManageBtnContainer = meTimeManageBtnContainer;
    this.meVerifyCountView = meVerifyCountView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeCoachBinding inflate(@NonNull final LayoutInflater inflater) {
    // Detached root: a null parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeCoachBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches, and a non-null parent only gives root suitable layout params.
    // addView below attaches it when asked, which requires parent to be non-null.
    final View root = inflater.inflate(R.layout.fragment_me_coach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeCoachBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing id is checked.
      final LinearLayout fragmentContainer = (LinearLayout) rootView;

      // Twelve lookups follow, each setting id first. If me_review_text and me_time_count_view are
      // both missing, the break at me_review_text reports only that one.
      id = R.id.me_activities_count_view;
      final TextView meActivitiesCountView = ViewBindings.findChildViewById(rootView, id);
      if (meActivitiesCountView == null) {
        break missingId;
      }

      id = R.id.me_activities_manage_btn_container;
      final LinearLayout meActivitiesManageBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (meActivitiesManageBtnContainer == null) {
        break missingId;
      }

      id = R.id.me_card_review;
      final LinearLayout meCardReview = ViewBindings.findChildViewById(rootView, id);
      if (meCardReview == null) {
        break missingId;
      }

      id = R.id.me_card_verify;
      final LinearLayout meCardVerify = ViewBindings.findChildViewById(rootView, id);
      if (meCardVerify == null) {
        break missingId;
      }

      id = R.id.me_card_wallet;
      final LinearLayout meCardWallet = ViewBindings.findChildViewById(rootView, id);
      if (meCardWallet == null) {
        break missingId;
      }

      id = R.id.me_header_view;
      final MeHeaderView meHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderView == null) {
        break missingId;
      }

      id = R.id.me_review_text;
      final TextView meReviewText = ViewBindings.findChildViewById(rootView, id);
      if (meReviewText == null) {
        break missingId;
      }

      id = R.id.me_switch_role_btn;
      final LinearLayout meSwitchRoleBtn = ViewBindings.findChildViewById(rootView, id);
      if (meSwitchRoleBtn == null) {
        break missingId;
      }

      id = R.id.me_switch_role_text;
      final TextView meSwitchRoleText = ViewBindings.findChildViewById(rootView, id);
      if (meSwitchRoleText == null) {
        break missingId;
      }

      id = R.id.me_time_count_view;
      final TextView meTimeCountView = ViewBindings.findChildViewById(rootView, id);
      if (meTimeCountView == null) {
        break missingId;
      }

      id = R.id.me_time_manage_btn_container;
      final LinearLayout meTimeManageBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (meTimeManageBtnContainer == null) {
        break missingId;
      }

      id = R.id.me_verify_count_view;
      final TextView meVerifyCountView = ViewBindings.findChildViewById(rootView, id);
      if (meVerifyCountView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; rootView and fragmentContainer are filled
      // with the same instance.
      return new FragmentMeCoachBinding((LinearLayout) rootView, fragmentContainer,
          meActivitiesCountView, meActivitiesManageBtnContainer, meCardReview, meCardVerify,
          meCardWallet, meHeaderView, meReviewText, meSwitchRoleBtn, meSwitchRoleText,
          meTimeCountView, meTimeManageBtnContainer, meVerifyCountView);
    }
    // The resource name of the first missing id goes into the exception, so a failed bind names
    // the view instead of a bare number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
