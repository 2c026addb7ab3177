/*
 * Wraps one review row built from profile_reviews_item: an avatar image, text views for the name,
 * time, course title and content, a RatingView, a divider view and two LinearLayout sections. The
 * row can be inflated fresh or bound to a view that was inflated elsewhere, and both routes meet
 * in bind. bind checks nine ids in order and returns a binding only when all nine are present.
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
import com.pelleza.coduck.common.ui.RatingView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ProfileReviewsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final View commentDivider;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final LinearLayout loadAllPart;

  @NonNull
  public final RatingView rating;

  @NonNull
  public final LinearLayout rightPart;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView username;

  private ProfileReviewsItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull View commentDivider, @NonNull TextView content,
      @NonNull TextView courseTitle, @NonNull LinearLayout loadAllPart, @NonNull RatingView rating,
      @NonNull LinearLayout rightPart, @NonNull TextView time, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentDivider = commentDivider;
    this.content = content;
    this.courseTitle = courseTitle;
    this.loadAllPart = loadAllPart;
    this.rating = rating;
    this.rightPart = rightPart;
    this.time = time;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileReviewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileReviewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the parent is passed with attachToRoot false, the returned view gets layout params
    // matching that parent even when it is never attached.
    View root = inflater.inflate(R.layout.profile_reviews_item, parent, false);
    // The view is added here rather than by the inflater. With attachToRoot true, the inflater
    // would return the parent, so this keeps the binding's root the inflated row in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileReviewsItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // If avatar through course_title all resolve but load_all_part does not, the fifth check
    // breaks out with id equal to R.id.load_all_part. The remaining four lookups are then skipped.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_divider;
      // commentDivider is typed as a plain View, so this lookup accepts whatever view class
      // carries that id.
      View commentDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.load_all_part;
      LinearLayout loadAllPart = ViewBindings.findChildViewById(rootView, id);
      if (loadAllPart == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.right_part;
      LinearLayout rightPart = ViewBindings.findChildViewById(rootView, id);
      if (rightPart == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The fields keep the references found here and are never looked up again. A view later
      // removed from the tree therefore stays referenced by this binding.
      return new ProfileReviewsItemBinding((LinearLayout) rootView, avatar, commentDivider, content,
          courseTitle, loadAllPart, rating, rightPart, time, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
