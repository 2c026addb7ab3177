/*
 * Binds the im_conversation_cell layout to typed references. The inflate overloads build the view
 * tree and hand its root to bind. bind looks up nine required child views by ID and passes them,
 * with the root, to the private constructor. Instances are only built there, so every field of a
 * returned binding is non-null and points into one view tree. A missing ID makes bind throw rather
 * than return a partly filled binding.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.coduck.common.ui.BadgeView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ImConversationCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final ImageView conversionOfficialIcon;

  @NonNull
  public final RelativeLayout imDeleteButton;

  /**
   * Typed as SwipeMenuLayout from the swipemenulib library, so the view under im_swipe_layout must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeMenuLayout imSwipeLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout swipeClickContainer;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView username;

  private ImConversationCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull BadgeView badgeView, @NonNull ImageView conversionOfficialIcon,
      @NonNull RelativeLayout imDeleteButton, @NonNull SwipeMenuLayout imSwipeLayout,
      @NonNull TextView message, @NonNull LinearLayout swipeClickContainer,
      @NonNull TextView timestamp, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeView = badgeView;
    this.conversionOfficialIcon = conversionOfficialIcon;
    this.imDeleteButton = imDeleteButton;
    this.imSwipeLayout = imSwipeLayout;
    this.message = message;
    this.swipeClickContainer = swipeClickContainer;
    this.timestamp = timestamp;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImConversationCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImConversationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and attaching is done by hand below, so bind receives the
    // layout's own root rather than the parent. The parent is still passed so the root gets layout
    // params that fit it.
    View root = inflater.inflate(R.layout.im_conversation_cell, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImConversationCellBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing child view.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // not found. If message and username are both missing, message is reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge_view;
      BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.conversion_official_icon;
      ImageView conversionOfficialIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversionOfficialIcon == null) {
        break missingId;
      }

      id = R.id.im_delete_button;
      RelativeLayout imDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (imDeleteButton == null) {
        break missingId;
      }

      id = R.id.im_swipe_layout;
      SwipeMenuLayout imSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (imSwipeLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.swipe_click_container;
      LinearLayout swipeClickContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeClickContainer == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if all nine
      // children were found.
      return new ImConversationCellBinding((LinearLayout) rootView, avatar, badgeView,
          conversionOfficialIcon, imDeleteButton, imSwipeLayout, message, swipeClickContainer,
          timestamp, username);
    }
    // Reached only through a break; turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
