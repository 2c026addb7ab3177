/*
 * Gives typed access to the eight required views of activity_cancel_journey: two Buttons, an
 * EditText, two TextViews, a LinearLayout, a RecyclerView and a PelleZaTitleBar, all under a
 * LinearLayout root. The inflate overloads only create the view tree; bind resolves each child by
 * id, in the order the fields are declared, and builds the binding once every lookup succeeds.
 * Because the fields are final and set in the private constructor, the binding never changes which
 * views it refers to after creation.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;

public final class ActivityCancelJourneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelJourneyBtn;

  @NonNull
  public final LinearLayout cancelJourneyDetailTipsLayout;

  @NonNull
  public final TextView cancelJourneyDetailTipsText;

  @NonNull
  public final Button cancelJourneyUploadBtn;

  @NonNull
  public final EditText cancelReasonEdit;

  @NonNull
  public final TextView cancelReasonLabel;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView mediaListRv;

  @NonNull
  public final PelleZaTitleBar titleBar;

  private ActivityCancelJourneyBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelJourneyBtn, @NonNull LinearLayout cancelJourneyDetailTipsLayout,
      @NonNull TextView cancelJourneyDetailTipsText, @NonNull Button cancelJourneyUploadBtn,
      @NonNull EditText cancelReasonEdit, @NonNull TextView cancelReasonLabel,
      @NonNull RecyclerView mediaListRv, @NonNull PelleZaTitleBar titleBar) {
    this.rootView = rootView;
    this.cancelJourneyBtn = cancelJourneyBtn;
    this.cancelJourneyDetailTipsLayout = cancelJourneyDetailTipsLayout;
    this.cancelJourneyDetailTipsText = cancelJourneyDetailTipsText;
    this.cancelJourneyUploadBtn = cancelJourneyUploadBtn;
    this.cancelReasonEdit = cancelReasonEdit;
    this.cancelReasonLabel = cancelReasonLabel;
    this.mediaListRv = mediaListRv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent makes the addView call below do it, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cancel_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelJourneyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Eight checks run in sequence; each assigns id before its lookup, so a break carries the id
    // that failed.
    missingId: {
      id = R.id.cancel_journey_btn;
      Button cancelJourneyBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelJourneyBtn == null) {
        break missingId;
      }

      id = R.id.cancel_journey_detail_tips_layout;
      LinearLayout cancelJourneyDetailTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelJourneyDetailTipsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_journey_detail_tips_text;
      TextView cancelJourneyDetailTipsText = ViewBindings.findChildViewById(rootView, id);
      if (cancelJourneyDetailTipsText == null) {
        break missingId;
      }

      id = R.id.cancel_journey_upload_btn;
      Button cancelJourneyUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelJourneyUploadBtn == null) {
        break missingId;
      }

      id = R.id.cancel_reason_edit;
      EditText cancelReasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonEdit == null) {
        break missingId;
      }

      id = R.id.cancel_reason_label;
      TextView cancelReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonLabel == null) {
        break missingId;
      }

      // Example: with media_list_rv absent but the six earlier views present, the break leaves id
      // at R.id.media_list_rv and title_bar is never looked up.
      id = R.id.media_list_rv;
      RecyclerView mediaListRv = ViewBindings.findChildViewById(rootView, id);
      if (mediaListRv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      PelleZaTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Constructor arguments follow the declared field order; the root cast requires a
      // LinearLayout.
      return new ActivityCancelJourneyBinding((LinearLayout) rootView, cancelJourneyBtn,
          cancelJourneyDetailTipsLayout, cancelJourneyDetailTipsText, cancelJourneyUploadBtn,
          cancelReasonEdit, cancelReasonLabel, mediaListRv, titleBar);
    }
    // getResourceName maps the int back to a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
