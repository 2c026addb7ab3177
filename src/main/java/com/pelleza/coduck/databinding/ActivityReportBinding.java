/*
 * Binds the report screen layout, rooted at a LinearLayout, to typed references for a
 * RecyclerView, an EditText, a title bar and a Button. Both inflate overloads end in bind, which
 * looks up the four children in a fixed order. It either returns a complete binding or throws
 * naming the first absent id.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mediaListRv;

  @NonNull
  public final EditText reportReasonEdit;

  @NonNull
  public final PelleZaTitleBar reportTitleBar;

  @NonNull
  public final Button reportUploadBtn;

  /**
   * Only bind calls this, so every field is non-null once an instance exists.
   */
  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mediaListRv,
      @NonNull EditText reportReasonEdit, @NonNull PelleZaTitleBar reportTitleBar,
      @NonNull Button reportUploadBtn) {
    this.rootView = rootView;
    this.mediaListRv = mediaListRv;
    this.reportReasonEdit = reportReasonEdit;
    this.reportTitleBar = reportTitleBar;
    this.reportUploadBtn = reportUploadBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the LinearLayout root itself is returned to bind; when
    // attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if report_title_bar is absent, the first two lookups succeed, id is left as
    // R.id.report_title_bar and the thrown message ends with id/report_title_bar.
    missingId: {
      id = R.id.media_list_rv;
      // Returns null when no descendant has this id; a view of another class with that id throws
      // ClassCastException here instead of breaking.
      RecyclerView mediaListRv = ViewBindings.findChildViewById(rootView, id);
      if (mediaListRv == null) {
        break missingId;
      }

      id = R.id.report_reason_edit;
      EditText reportReasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonEdit == null) {
        break missingId;
      }

      id = R.id.report_title_bar;
      PelleZaTitleBar reportTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleBar == null) {
        break missingId;
      }

      id = R.id.report_upload_btn;
      Button reportUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportUploadBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException here,
      // after all four children were found.
      return new ActivityReportBinding((LinearLayout) rootView, mediaListRv, reportReasonEdit,
          reportTitleBar, reportUploadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
