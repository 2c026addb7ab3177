/*
 * Wraps the popup_privacy layout: agree and disagree buttons, a hint text view and a WebView.
 * inflate creates the tree and calls bind. bind fetches the four views by id in a fixed order and
 * throws on the first it cannot find. Otherwise it returns an instance whose final fields all
 * point into that one tree.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class PopupPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeBtn;

  @NonNull
  public final Button disagreeBtn;

  @NonNull
  public final TextView privacyDetailHint;

  /**
   * Exposed as found; this class neither configures it nor loads content into it.
   */
  @NonNull
  public final WebView webview;

  private PopupPrivacyBinding(@NonNull LinearLayout rootView, @NonNull Button agreeBtn,
      @NonNull Button disagreeBtn, @NonNull TextView privacyDetailHint,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.disagreeBtn = disagreeBtn;
    this.privacyDetailHint = privacyDetailHint;
    this.webview = webview;
  }

  @Override
    @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false, so the inflater returns the LinearLayout root rather than parent; when
    // requested, attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.popup_privacy, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agree_btn;
      Button agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.disagree_btn;
      Button disagreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.privacy_detail_hint;
      TextView privacyDetailHint = ViewBindings.findChildViewById(rootView, id);
      if (privacyDetailHint == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the buttons and the hint were all found.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new PopupPrivacyBinding((LinearLayout) rootView, agreeBtn, disagreeBtn,
          privacyDetailHint, webview);
    }
    // The name comes from the root's resources, for example one ending in id/privacy_detail_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
