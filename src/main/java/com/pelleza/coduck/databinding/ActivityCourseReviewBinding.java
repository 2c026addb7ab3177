/*
 * Wraps an inflated review layout: a LinearLayout root plus typed references to its seven required
 * child views. The inflate methods build the tree from R.layout.activity_course_review and hand it
 * to bind. bind looks up each id in a fixed order, then either calls the private constructor with
 * every view it found or throws naming the first id it could not find. The returned object holds
 * only final references, set once when it is bound.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.coduck.common.ui.RatingView;
import com.pelleza.common.views.PelleZaTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for R.layout.activity_course_review, the screen for writing a review: title bar, course
 * and user labels, avatar, anonymous toggle, comment box and star rating. All seven views are
 * required.
 */
public final class ActivityCourseReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever root it is given to LinearLayout, so a layout with a
   * different root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Fresco SimpleDraweeView, so the avatar can be loaded with setImageURI(String).
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final EditText commentContent;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final ToggleButton nonameToggle;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final PelleZaTitleBar toolBar;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityCourseReviewBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull EditText commentContent,
      @NonNull TextView courseName, @NonNull ToggleButton nonameToggle,
      @NonNull RatingView ratingView, @NonNull PelleZaTitleBar toolBar,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentContent = commentContent;
    this.courseName = courseName;
    this.nonameToggle = nonameToggle;
    this.ratingView = ratingView;
    this.toolBar = toolBar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so parent only supplies layout params and
    // the returned View is the layout root, not parent. The addView below attaches it on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in this order, so if both avatar and user_name are absent the error
      // names avatar.
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      EditText commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.course_name;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.noname_toggle;
      ToggleButton nonameToggle = ViewBindings.findChildViewById(rootView, id);
      if (nonameToggle == null) {
        break missingId;
      }

      id = R.id.rating_view;
      // A view with this id that is not a RatingView throws ClassCastException instead of the
      // missing-view error.
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      PelleZaTitleBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ActivityCourseReviewBinding((LinearLayout) rootView, avatar, commentContent,
          courseName, nonameToggle, ratingView, toolBar, userName);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing avatar yields
    // a message ending in id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
