/*
 * Gives typed access to the activity_webview layout: a PelleZaTitleBar and a WebView below a
 * LinearLayout root. Both inflate overloads end in bind, which resolves title_bar and then
 * webview. bind throws a NullPointerException naming the first of the two that is missing.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PelleZaTitleBar titleBar;

  @NonNull
  public final WebView webview;

  /**
   * Private, so bind's null checks are the only path to an instance.
   */
  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull PelleZaTitleBar titleBar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on here; the optional addView below does the single attachment,
    // and parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The title bar is looked up as PelleZaTitleBar; a view with this id but of another class
      // raises ClassCastException on assignment.
      id = R.id.title_bar;
      PelleZaTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout for this cast to pass.
      return new ActivityWebviewBinding((LinearLayout) rootView, titleBar, webview);
    }
    // Gives the resource name of whichever id was last set, title_bar or webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
