/*
 * Binds the report media item layout, a RelativeLayout with a cover image and a delete image, to
 * typed fields. inflate loads R.layout.item_report_media and hands its root to bind. bind looks up
 * both children by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ItemReportMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView reportMediaCover;

  @NonNull
  public final ImageView reportMediaDeleteBtn;

  /**
   * Reached only through bind, once both images are known to be non-null. The arguments are stored
   * without further checks.
   */
  private ItemReportMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView reportMediaCover, @NonNull ImageView reportMediaDeleteBtn) {
    this.rootView = rootView;
    this.reportMediaCover = reportMediaCover;
    this.reportMediaDeleteBtn = reportMediaDeleteBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only to get layout parameters for the root. addView then attaches
    // it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_report_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Because the cover is looked up first, a layout missing both views reports
      // report_media_cover.
      id = R.id.report_media_cover;
      ImageView reportMediaCover = ViewBindings.findChildViewById(rootView, id);
      if (reportMediaCover == null) {
        break missingId;
      }

      id = R.id.report_media_delete_btn;
      ImageView reportMediaDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportMediaDeleteBtn == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ItemReportMediaBinding((RelativeLayout) rootView, reportMediaCover,
          reportMediaDeleteBtn);
    }
    // Converts the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
