/*
 * Binds the views of the activity_profile_v2 layout to typed, final fields, so callers reach each
 * child without repeated id lookups. Control enters through either inflate overload, which builds
 * the view tree and passes its root to bind, or through bind directly on a tree inflated
 * elsewhere. bind looks up every required child by id in a fixed order. Only when all of them are
 * found does it call the private constructor, which stores the root and each child. The binding
 * keeps no other state, and getRoot hands back the CoordinatorLayout root that bind received.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.coduck.common.ui.VerticalInterceptRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Instances come only from bind, because the constructor is private and bind throws before
 * construction when a view is missing, so every public field is non-null once a binding exists.
 */
public final class ActivityProfileV2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as CoordinatorLayout because bind casts
   * the root view to that type before construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView albumCountTitle;

  /**
   * Typed as the project's VerticalInterceptRecyclerView rather than a plain RecyclerView, so the
   * layout element with this id must be that class or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final VerticalInterceptRecyclerView albumsView;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final RecyclerView certificationRecyclerView;

  @NonNull
  public final TextView certificationTextView;

  @NonNull
  public final Button chatBtn;

  /**
   * The field name is the camelCase form of the snake_case id collapsing_toolbar that bind looks
   * up; other snake_case ids below map to field names the same way.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView courseCountTitle;

  @NonNull
  public final VerticalInterceptRecyclerView coursesView;

  @NonNull
  public final Button donateBtn;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final ImageView imageViewBackground;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final Button profileActionBtn;

  @NonNull
  public final TextView profileAgeView;

  @NonNull
  public final RelativeLayout profileAgegenderRatingContainer;

  @NonNull
  public final AppBarLayout profileAppbarLayout;

  @NonNull
  public final Button profileBackBtn;

  @NonNull
  public final ImageView profileGenderView;

  @NonNull
  public final RelativeLayout profileGenderageContainer;

  @NonNull
  public final RelativeLayout profileHeaderContainer;

  @NonNull
  public final LinearLayout profileNameContainer;

  @NonNull
  public final RelativeLayout profileOfficial;

  @NonNull
  public final ImageView profileOfficialIcon;

  @NonNull
  public final RelativeLayout profileRatingContainer;

  @NonNull
  public final RelativeLayout profileRatingPriceWrapper;

  @NonNull
  public final LinearLayout profileSafeguardsLeftBar;

  @NonNull
  public final LinearLayout profileSafeguardsRightBar;

  @NonNull
  public final Button profileSmallActionBtn;

  @NonNull
  public final ImageView profileSmallAvatar;

  @NonNull
  public final Button profileSmallBackBtn;

  @NonNull
  public final LinearLayout profileSmallHeaderContainer;

  @NonNull
  public final TextView profileSmallUsername;

  @NonNull
  public final LinearLayout profileToolbarActionBar;

  @NonNull
  public final LinearLayout profileUserNameContainer;

  @NonNull
  public final ImageView profileVerifyView;

  @NonNull
  public final TextView rankingText;

  @NonNull
  public final RecyclerView reviews;

  @NonNull
  public final TextView reviewsTitle;

  @NonNull
  public final ImageView starView;

  @NonNull
  public final TextView textViewRating;

  @NonNull
  public final TextView textViewUsername;

  /**
   * The constructor only stores references and performs no lookups or null checks, so bind alone
   * must supply a real view for every parameter.
   */
  private ActivityProfileV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView albumCountTitle, @NonNull VerticalInterceptRecyclerView albumsView,
      @NonNull TextView bioText, @NonNull RecyclerView certificationRecyclerView,
      @NonNull TextView certificationTextView, @NonNull Button chatBtn,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView courseCountTitle,
      @NonNull VerticalInterceptRecyclerView coursesView, @NonNull Button donateBtn,
      @NonNull ImageView imageViewAvatar, @NonNull ImageView imageViewBackground,
      @NonNull TextView locationText, @NonNull Button profileActionBtn,
      @NonNull TextView profileAgeView, @NonNull RelativeLayout profileAgegenderRatingContainer,
      @NonNull AppBarLayout profileAppbarLayout, @NonNull Button profileBackBtn,
      @NonNull ImageView profileGenderView, @NonNull RelativeLayout profileGenderageContainer,
      @NonNull RelativeLayout profileHeaderContainer, @NonNull LinearLayout profileNameContainer,
      @NonNull RelativeLayout profileOfficial, @NonNull ImageView profileOfficialIcon,
      @NonNull RelativeLayout profileRatingContainer,
      @NonNull RelativeLayout profileRatingPriceWrapper,
      @NonNull LinearLayout profileSafeguardsLeftBar,
      @NonNull LinearLayout profileSafeguardsRightBar, @NonNull Button profileSmallActionBtn,
      @NonNull ImageView profileSmallAvatar, @NonNull Button profileSmallBackBtn,
      @NonNull LinearLayout profileSmallHeaderContainer, @NonNull TextView profileSmallUsername,
      @NonNull LinearLayout profileToolbarActionBar,
      @NonNull LinearLayout profileUserNameContainer, @NonNull ImageView profileVerifyView,
      @NonNull TextView rankingText, @NonNull RecyclerView reviews,
      @NonNull TextView reviewsTitle, @NonNull ImageView starView,
      @NonNull TextView textViewRating, @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.albumCountTitle = albumCountTitle;
    this.albumsView = albumsView;
    this.bioText = bioText;
    this.certificationRecyclerView = certificationRecyclerView;
    this.certificationTextView = certificationTextView;
    this.chatBtn = chatBtn;
    this.collapsingToolbar = collapsingToolbar;
    this.courseCountTitle = courseCountTitle;
    this.coursesView = coursesView;
    this.donateBtn = donateBtn;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewBackground = imageViewBackground;
    this.locationText = locationText;
    this.profileActionBtn = profileActionBtn;
    this.profileAgeView = profileAgeView;
    this.profileAgegenderRatingContainer = profileAgegenderRatingContainer;
    this.profileAppbarLayout = profileAppbarLayout;
    this.profileBackBtn = profileBackBtn;
    this.profileGenderView = profileGenderView;
    this.profileGenderageContainer = profileGenderageContainer;
    this.profileHeaderContainer = profileHeaderContainer;
    this.profileNameContainer = profileNameContainer;
    this.profileOfficial = profileOfficial;
    this.profileOfficialIcon = profileOfficialIcon;
    this.profileRatingContainer = profileRatingContainer;
    this.profileRatingPriceWrapper = profileRatingPriceWrapper;
    this.profileSafeguardsLeftBar = profileSafeguardsLeftBar;
    this.profileSafeguardsRightBar = profileSafeguardsRightBar;
    this.profileSmallActionBtn = profileSmallActionBtn;
    this.profileSmallAvatar = profileSmallAvatar;
    this.profileSmallBackBtn = profileSmallBackBtn;
    this.profileSmallHeaderContainer = profileSmallHeaderContainer;
    this.profileSmallUsername = profileSmallUsername;
    this.profileToolbarActionBar = profileToolbarActionBar;
    this.profileUserNameContainer = profileUserNameContainer;
    this.profileVerifyView = profileVerifyView;
    this.rankingText = rankingText;
    this.reviews = reviews;
    this.reviewsTitle = reviewsTitle;
    this.starView = starView;
    this.textViewRating = textViewRating;
    this.textViewUsername = textViewUsername;
  }

  /**
   * Returns exactly the view passed to bind, so a tree built by inflate is reachable here whether
   * or not it was attached to a parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater gives the root no parent-derived layout params and
   * attaches nothing; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityProfileV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly with no check.
   */
  @NonNull
  public static ActivityProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view, so it returns the layout's own
    // root rather than parent, which is what bind needs. A non-null parent still supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.activity_profile_v2, parent, false);
    // Attaching happens before bind runs, so if bind then throws for a missing view, the inflated
    // tree has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs up to 42 child lookups, one per public field, then builds the binding. It fails with
   * a NullPointerException for the first id that is not found, and with a ClassCastException if a
   * found view has another type or if the root is not a CoordinatorLayout.
   */
  @NonNull
  public static ActivityProfileV2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    // The labeled block lets every failed lookup leave for the same error path with a plain break.
    // Execution never falls off its end, because the block's last statement returns.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first one in this
      // order is reported. Restoring that view lets the next absent one surface on a later call.
      id = R.id.albumCountTitle;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants and
      // yields null when nothing matches. The generic result is cast to TextView on assignment, so
      // a view of another type with this id throws here instead of returning null.
      TextView albumCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumCountTitle == null) {
        break missingId;
      }

      // Example: if albumCountTitle is found but albumsView is not, the break below leaves id
      // equal to R.id.albumsView. The error message then names albumsView, not albumCountTitle.
      id = R.id.albumsView;
      VerticalInterceptRecyclerView albumsView = ViewBindings.findChildViewById(rootView, id);
      if (albumsView == null) {
        break missingId;
      }

      id = R.id.bioText;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.certificationRecyclerView;
      RecyclerView certificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (certificationRecyclerView == null) {
        break missingId;
      }

      id = R.id.certificationTextView;
      TextView certificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (certificationTextView == null) {
        break missingId;
      }

      id = R.id.chatBtn;
      Button chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.courseCountTitle;
      TextView courseCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseCountTitle == null) {
        break missingId;
      }

      id = R.id.coursesView;
      VerticalInterceptRecyclerView coursesView = ViewBindings.findChildViewById(rootView, id);
      if (coursesView == null) {
        break missingId;
      }

      id = R.id.donateBtn;
      Button donateBtn = ViewBindings.findChildViewById(rootView, id);
      if (donateBtn == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.imageViewBackground;
      ImageView imageViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackground == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.profile_action_btn;
      Button profileActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileActionBtn == null) {
        break missingId;
      }

      id = R.id.profile_age_view;
      TextView profileAgeView = ViewBindings.findChildViewById(rootView, id);
      if (profileAgeView == null) {
        break missingId;
      }

      id = R.id.profile_agegender_rating_container;
      RelativeLayout profileAgegenderRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileAgegenderRatingContainer == null) {
        break missingId;
      }

      id = R.id.profile_appbar_layout;
      AppBarLayout profileAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAppbarLayout == null) {
        break missingId;
      }

      id = R.id.profile_back_btn;
      Button profileBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBackBtn == null) {
        break missingId;
      }

      id = R.id.profile_gender_view;
      ImageView profileGenderView = ViewBindings.findChildViewById(rootView, id);
      if (profileGenderView == null) {
        break missingId;
      }

      id = R.id.profile_genderage_container;
      RelativeLayout profileGenderageContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileGenderageContainer == null) {
        break missingId;
      }

      id = R.id.profile_header_container;
      RelativeLayout profileHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderContainer == null) {
        break missingId;
      }

      id = R.id.profile_name_container;
      LinearLayout profileNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileNameContainer == null) {
        break missingId;
      }

      // Ids here mix camelCase and snake_case. Each lookup must match the id spelled exactly as
      // the layout declares it, because a mismatch surfaces only at runtime as a missing view.
      id = R.id.profileOfficial;
      RelativeLayout profileOfficial = ViewBindings.findChildViewById(rootView, id);
      if (profileOfficial == null) {
        break missingId;
      }

      id = R.id.profileOfficialIcon;
      ImageView profileOfficialIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileOfficialIcon == null) {
        break missingId;
      }

      id = R.id.profile_rating_container;
      RelativeLayout profileRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileRatingContainer == null) {
        break missingId;
      }

      id = R.id.profileRatingPriceWrapper;
      RelativeLayout profileRatingPriceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profileRatingPriceWrapper == null) {
        break missingId;
      }

      id = R.id.profile_safeguards_left_bar;
      LinearLayout profileSafeguardsLeftBar = ViewBindings.findChildViewById(rootView, id);
      if (profileSafeguardsLeftBar == null) {
        break missingId;
      }

      id = R.id.profile_safeguards_right_bar;
      LinearLayout profileSafeguardsRightBar = ViewBindings.findChildViewById(rootView, id);
      if (profileSafeguardsRightBar == null) {
        break missingId;
      }

      id = R.id.profile_small_action_btn;
      Button profileSmallActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileSmallActionBtn == null) {
        break missingId;
      }

      id = R.id.profile_small_avatar;
      ImageView profileSmallAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileSmallAvatar == null) {
        break missingId;
      }

      id = R.id.profile_small_back_btn;
      Button profileSmallBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileSmallBackBtn == null) {
        break missingId;
      }

      id = R.id.profile_small_header_container;
      LinearLayout profileSmallHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSmallHeaderContainer == null) {
        break missingId;
      }

      id = R.id.profile_small_username;
      TextView profileSmallUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileSmallUsername == null) {
        break missingId;
      }

      id = R.id.profile_toolbar_action_bar;
      LinearLayout profileToolbarActionBar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbarActionBar == null) {
        break missingId;
      }

      id = R.id.profile_user_name_container;
      LinearLayout profileUserNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameContainer == null) {
        break missingId;
      }

      id = R.id.profile_verify_view;
      ImageView profileVerifyView = ViewBindings.findChildViewById(rootView, id);
      if (profileVerifyView == null) {
        break missingId;
      }

      id = R.id.rankingText;
      TextView rankingText = ViewBindings.findChildViewById(rootView, id);
      if (rankingText == null) {
        break missingId;
      }

      // Stays a plain RecyclerView, unlike albumsView and coursesView, so any RecyclerView or
      // subclass with this id is accepted.
      id = R.id.reviews;
      RecyclerView reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      id = R.id.reviewsTitle;
      TextView reviewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewsTitle == null) {
        break missingId;
      }

      id = R.id.starView;
      ImageView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      id = R.id.textViewRating;
      TextView textViewRating = ViewBindings.findChildViewById(rootView, id);
      if (textViewRating == null) {
        break missingId;
      }

      // This is the final lookup. Only after it succeeds is the constructor reached, so a partly
      // filled binding is never created.
      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type is reported only when
      // every child is present. Arguments must follow the constructor's parameter order exactly:
      // many neighbours share a type, such as TextView or RelativeLayout, so a swapped pair would
      // still compile but bind the wrong views.
      return new ActivityProfileV2Binding((CoordinatorLayout) rootView, albumCountTitle, albumsView,
          bioText, certificationRecyclerView, certificationTextView, chatBtn, collapsingToolbar,
          courseCountTitle, coursesView, donateBtn, imageViewAvatar, imageViewBackground,
          locationText, profileActionBtn, profileAgeView, profileAgegenderRatingContainer,
          profileAppbarLayout, profileBackBtn, profileGenderView, profileGenderageContainer,
          profileHeaderContainer, profileNameContainer, profileOfficial, profileOfficialIcon,
          profileRatingContainer, profileRatingPriceWrapper, profileSafeguardsLeftBar,
          profileSafeguardsRightBar, profileSmallActionBtn, profileSmallAvatar, profileSmallBackBtn,
          profileSmallHeaderContainer, profileSmallUsername, profileToolbarActionBar,
          profileUserNameContainer, profileVerifyView, rankingText, reviews, reviewsTitle,
          starView, textViewRating, textViewUsername);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into a readable name of the form package:type/entry, for example one ending in
    // id/albumsView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a complete binding or an
    // exception, never a partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
