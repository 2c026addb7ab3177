/*
 * Binds the views of the user profile layout to typed fields so callers can reach each view
 * without their own lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an existing view tree to bind, and both paths end in bind. bind looks up every
 * required child by id, checks it is present, and only then calls the private constructor, so a
 * returned object never holds a null view. If any lookup fails, no object is built and bind
 * throws, naming the first id that was not found.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Objects can only come from bind, because the constructor is private; the fields are final, so a
 * binding keeps pointing at the same view tree for its whole life.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it was given to CoordinatorLayout, so the root of
   * the layout must be that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public view field below, this is non-null after construction, because bind returns
   * only once each lookup has found its view.
   */
  @NonNull
  public final TextView bioText;

  @NonNull
  public final Button chatBtn;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RelativeLayout commentsEmptyView;

  @NonNull
  public final Button donateBtn;

  @NonNull
  public final ImageView emptyViewIcon;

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

  /**
   * Held as RecyclerView, so the view with this id must be a RecyclerView or a subclass; bind
   * casts it on assignment.
   */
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
   * Takes the already-checked views from bind; the argument order must match the call in bind
   * exactly, since many parameters share a type and a swap would still compile.
   */
  private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bioText, @NonNull Button chatBtn,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RelativeLayout commentsEmptyView, @NonNull Button donateBtn,
      @NonNull ImageView emptyViewIcon, @NonNull ImageView imageViewAvatar,
      @NonNull ImageView imageViewBackground, @NonNull TextView locationText,
      @NonNull Button profileActionBtn, @NonNull TextView profileAgeView,
      @NonNull RelativeLayout profileAgegenderRatingContainer,
      @NonNull AppBarLayout profileAppbarLayout, @NonNull Button profileBackBtn,
      @NonNull ImageView profileGenderView, @NonNull RelativeLayout profileGenderageContainer,
      @NonNull RelativeLayout profileHeaderContainer, @NonNull LinearLayout profileNameContainer,
      @NonNull RelativeLayout profileOfficial, @NonNull ImageView profileOfficialIcon,
      @NonNull RelativeLayout profileRatingContainer,
      @NonNull RelativeLayout profileRatingPriceWrapper, @NonNull Button profileSmallActionBtn,
      @NonNull ImageView profileSmallAvatar, @NonNull Button profileSmallBackBtn,
      @NonNull LinearLayout profileSmallHeaderContainer, @NonNull TextView profileSmallUsername,
      @NonNull LinearLayout profileToolbarActionBar, @NonNull LinearLayout profileUserNameContainer,
      @NonNull ImageView profileVerifyView, @NonNull TextView rankingText,
      @NonNull RecyclerView reviews, @NonNull TextView reviewsTitle, @NonNull ImageView starView,
      @NonNull TextView textViewRating, @NonNull TextView textViewUsername) {
    // Plain stores with no checks of their own; the non-null guarantee comes only from bind.
    this.rootView = rootView;
    this.bioText = bioText;
    this.chatBtn = chatBtn;
    this.collapsingToolbar = collapsingToolbar;
    this.commentsEmptyView = commentsEmptyView;
    this.donateBtn = donateBtn;
    this.emptyViewIcon = emptyViewIcon;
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
   * Returns the same root object given to bind, typed as CoordinatorLayout instead of the plain
   * View the interface asks for.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a view with no parent, such as a whole activity content view.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means no layout params are taken from a
    // parent and addView is never called.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, even when the caller asked to
    // attach, so the inflater returns the layout's own root rather than the parent, and the
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // Attaching here rather than in inflate means bind below always receives the layout's own root
    // view, which is what its cast to CoordinatorLayout needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, and with attachToParent true the root has already been
    // added to the parent when that happens.
    return bind(root);
  }

  /**
   * Works on any view tree, whether inflated here or obtained elsewhere; the lookups start from
   * rootView's children, and rootView itself must be a CoordinatorLayout for the final cast.
   */
  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Shared across all lookups: it always holds the id of the lookup being tried, so after a
    // break it names the view that was not found.
    int id;
    // The labeled block gives one exit for every failed lookup; the return inside it is reached
    // only when all lookups succeed, otherwise control falls to the error path after the block.
    missingId: {
      // The id is set before the lookup rather than passed inline, so the error path can report
      // it.
      id = R.id.bioText;
      // The generic lookup result is cast to the declared type on assignment, so a view of another
      // class under this id throws ClassCastException instead of taking the missing-view path.
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      // The first null stops the search; lookups later in this order are not tried, so only one
      // missing id is reported per call even if several are absent.
      if (bioText == null) {
        break missingId;
      }

      // The same three steps repeat for each view: set the id, look it up, break out on null.
      id = R.id.chatBtn;
      Button chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      // The Java field names are camel case while some resource ids use underscores; for example
      // the field collapsingToolbar is looked up under collapsing_toolbar.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.comments_empty_view;
      RelativeLayout commentsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (commentsEmptyView == null) {
        break missingId;
      }

      id = R.id.donateBtn;
      Button donateBtn = ViewBindings.findChildViewById(rootView, id);
      if (donateBtn == null) {
        break missingId;
      }

      id = R.id.emptyViewIcon;
      ImageView emptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewIcon == null) {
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

      // If the layout reuses an id, the lookup takes whichever matching view the search reaches
      // first, and no error is raised.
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

      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast of rootView happens last, so a root of the
      // wrong class fails here after all children were found.
      return new ActivityUserProfileBinding((CoordinatorLayout) rootView, bioText, chatBtn,
          collapsingToolbar, commentsEmptyView, donateBtn, emptyViewIcon, imageViewAvatar,
          imageViewBackground, locationText, profileActionBtn, profileAgeView,
          profileAgegenderRatingContainer, profileAppbarLayout, profileBackBtn, profileGenderView,
          profileGenderageContainer, profileHeaderContainer, profileNameContainer, profileOfficial,
          profileOfficialIcon, profileRatingContainer, profileRatingPriceWrapper,
          profileSmallActionBtn, profileSmallAvatar, profileSmallBackBtn,
          profileSmallHeaderContainer, profileSmallUsername, profileToolbarActionBar,
          profileUserNameContainer, profileVerifyView, rankingText, reviews, reviewsTitle, starView,
          textViewRating, textViewUsername);
    }
    // Turns the numeric id into its full resource name so the message is readable; for example, a
    // missing chat button yields a name of the form package:id/chatBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so callers catching that
    // type also catch a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
