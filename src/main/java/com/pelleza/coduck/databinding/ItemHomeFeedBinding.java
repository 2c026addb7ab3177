/*
 * Binds the item_home_feed layout, whose root is a CardView, to sixteen typed child references
 * plus the root. inflate builds the tree and hands the root to bind. bind looks each child up by
 * ID in a fixed order and stops at the first one that is absent; otherwise it passes them all to
 * the private constructor. Because only that path constructs instances, every public field of a
 * returned binding is non-null. The project's TagListView is reached through feedTagListView like
 * any other view and fails the same way when its ID is absent.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.coduck.business.home.TagListView;

public final class ItemHomeFeedBinding implements ViewBinding {
  /**
   * Root CardView returned by getRoot; it is not one of the sixteen looked-up children.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView feedAgeView;

  @NonNull
  public final RelativeLayout feedBookEnableTag;

  @NonNull
  public final RelativeLayout feedDistanceCityTag;

  @NonNull
  public final TextView feedDistanceCityText;

  @NonNull
  public final TextView feedDistanceView;

  @NonNull
  public final ImageView feedGenderView;

  @NonNull
  public final RelativeLayout feedGenderageContainer;

  @NonNull
  public final RelativeLayout feedRatingContainer;

  /**
   * Project-defined view type. The view under feed_tag_list_view must be this class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TagListView feedTagListView;

  @NonNull
  public final ImageView feedVerifyView;

  @NonNull
  public final ImageView imageViewProfile;

  @NonNull
  public final TextView rankingDescription;

  @NonNull
  public final ImageView starView;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewRating;

  @NonNull
  public final TextView userNameView;

  /**
   * Called only from bind. Argument order must match that call exactly: there are seven TextView,
   * four RelativeLayout and four ImageView parameters, and a swap between two of the same type
   * would still compile.
   */
  private ItemHomeFeedBinding(@NonNull CardView rootView, @NonNull TextView feedAgeView,
      @NonNull RelativeLayout feedBookEnableTag, @NonNull RelativeLayout feedDistanceCityTag,
      @NonNull TextView feedDistanceCityText, @NonNull TextView feedDistanceView,
      @NonNull ImageView feedGenderView, @NonNull RelativeLayout feedGenderageContainer,
      @NonNull RelativeLayout feedRatingContainer, @NonNull TagListView feedTagListView,
      @NonNull ImageView feedVerifyView, @NonNull ImageView imageViewProfile,
      @NonNull TextView rankingDescription, @NonNull ImageView starView,
      @NonNull TextView textViewDescription, @NonNull TextView textViewRating,
      @NonNull TextView userNameView) {
    this.rootView = rootView;
    this.feedAgeView = feedAgeView;
    this.feedBookEnableTag = feedBookEnableTag;
    this.feedDistanceCityTag = feedDistanceCityTag;
    this.feedDistanceCityText = feedDistanceCityText;
    this.feedDistanceView = feedDistanceView;
    this.feedGenderView = feedGenderView;
    this.feedGenderageContainer = feedGenderageContainer;
    this.feedRatingContainer = feedRatingContainer;
    this.feedTagListView = feedTagListView;
    this.feedVerifyView = feedVerifyView;
    this.imageViewProfile = imageViewProfile;
    this.rankingDescription = rankingDescription;
    this.starView = starView;
    this.textViewDescription = textViewDescription;
    this.textViewRating = textViewRating;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root CardView gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView is done below, so bind always receives the CardView root
    // and never the parent; the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_home_feed, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFeedBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing child view.
    int id;
    // id is assigned before each lookup, so a break leaves the first missing one. The order runs
    // from feed_age_view to user_name_view, so a layout missing only user_name_view still runs all
    // fifteen earlier lookups before throwing.
    missingId: {
      id = R.id.feed_age_view;
      TextView feedAgeView = ViewBindings.findChildViewById(rootView, id);
      if (feedAgeView == null) {
        break missingId;
      }

      id = R.id.feed_book_enable_tag;
      RelativeLayout feedBookEnableTag = ViewBindings.findChildViewById(rootView, id);
      if (feedBookEnableTag == null) {
        break missingId;
      }

      id = R.id.feed_distance_city_tag;
      RelativeLayout feedDistanceCityTag = ViewBindings.findChildViewById(rootView, id);
      if (feedDistanceCityTag == null) {
        break missingId;
      }

      id = R.id.feed_distance_city_text;
      TextView feedDistanceCityText = ViewBindings.findChildViewById(rootView, id);
      if (feedDistanceCityText == null) {
        break missingId;
      }

      id = R.id.feed_distance_view;
      TextView feedDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (feedDistanceView == null) {
        break missingId;
      }

      id = R.id.feed_gender_view;
      ImageView feedGenderView = ViewBindings.findChildViewById(rootView, id);
      if (feedGenderView == null) {
        break missingId;
      }

      id = R.id.feed_genderage_container;
      RelativeLayout feedGenderageContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedGenderageContainer == null) {
        break missingId;
      }

      id = R.id.feed_rating_container;
      RelativeLayout feedRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedRatingContainer == null) {
        break missingId;
      }

      id = R.id.feed_tag_list_view;
      TagListView feedTagListView = ViewBindings.findChildViewById(rootView, id);
      if (feedTagListView == null) {
        break missingId;
      }

      id = R.id.feed_verify_view;
      ImageView feedVerifyView = ViewBindings.findChildViewById(rootView, id);
      if (feedVerifyView == null) {
        break missingId;
      }

      // These R.id names are camelCase, unlike the snake_case ones above, and must match the
      // resource IDs exactly as written.
      id = R.id.imageViewProfile;
      ImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.rankingDescription;
      TextView rankingDescription = ViewBindings.findChildViewById(rootView, id);
      if (rankingDescription == null) {
        break missingId;
      }

      id = R.id.starView;
      ImageView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewRating;
      TextView textViewRating = ViewBindings.findChildViewById(rootView, id);
      if (textViewRating == null) {
        break missingId;
      }

      id = R.id.user_name_view;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a CardView, and only after all
      // sixteen lookups have succeeded.
      return new ItemHomeFeedBinding((CardView) rootView, feedAgeView, feedBookEnableTag,
          feedDistanceCityTag, feedDistanceCityText, feedDistanceView, feedGenderView,
          feedGenderageContainer, feedRatingContainer, feedTagListView, feedVerifyView,
          imageViewProfile, rankingDescription, starView, textViewDescription, textViewRating,
          userNameView);
    }
    // Gives the full resource name, with package, type and entry, so the exception names the exact
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
