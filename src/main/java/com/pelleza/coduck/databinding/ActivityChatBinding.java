package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Binding for R.layout.activity_chat: the title row (back, title, official badge and action
 * button), the message list and the edit bar. Every view is required, so bind throws on the first
 * one it cannot find.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView chatActionBtn;

  @NonNull
  public final ImageView chatOfficialIcon;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imgBtn;

  @NonNull
  public final ImageView phoneCallBtn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * An ImageView so the caller can tint it through imageTintList when sending is enabled or
   * disabled.
   */
  @NonNull
  public final ImageView sendBtn;

  @NonNull
  public final TextView title;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView chatActionBtn, @NonNull ImageView chatOfficialIcon,
      @NonNull EditText editText, @NonNull ImageView imgBtn, @NonNull ImageView phoneCallBtn,
      @NonNull RecyclerView recyclerView, @NonNull ImageView sendBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.chatActionBtn = chatActionBtn;
    this.chatOfficialIcon = chatOfficialIcon;
    this.editText = editText;
    this.imgBtn = imgBtn;
    this.phoneCallBtn = phoneCallBtn;
    this.recyclerView = recyclerView;
    this.sendBtn = sendBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, not the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; views after it are
    // not checked.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.chat_action_btn;
      ImageView chatActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatActionBtn == null) {
        break missingId;
      }

      id = R.id.chat_official_icon;
      ImageView chatOfficialIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatOfficialIcon == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.img_btn;
      ImageView imgBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBtn == null) {
        break missingId;
      }

      id = R.id.phone_call_btn;
      ImageView phoneCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallBtn == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_btn;
      ImageView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityChatBinding((LinearLayout) rootView, backBtn, chatActionBtn,
          chatOfficialIcon, editText, imgBtn, phoneCallBtn, recyclerView, sendBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
