/*
 * Wraps the popup_ops_action layout, whose three actions (cancel, recommend and remove recommend)
 * are LinearLayouts found by id under the root. Either inflate, which creates the tree and then
 * calls bind, or bind on an existing tree yields an instance. bind throws on the first child it
 * cannot find, so the final fields are never left null.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class PopupOpsActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupOpsCancelBtn;

  @NonNull
  public final LinearLayout popupOpsRecommendBtn;

  @NonNull
  public final LinearLayout popupOpsRemoveRecommendBtn;

  /**
   * Reached only from bind, once all three children are found.
   */
  private PopupOpsActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupOpsCancelBtn, @NonNull LinearLayout popupOpsRecommendBtn,
      @NonNull LinearLayout popupOpsRemoveRecommendBtn) {
    this.rootView = rootView;
    this.popupOpsCancelBtn = popupOpsCancelBtn;
    this.popupOpsRecommendBtn = popupOpsRecommendBtn;
    this.popupOpsRemoveRecommendBtn = popupOpsRemoveRecommendBtn;
  }

  @Override
    @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOpsActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ attributes; use the
    // three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOpsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the call returns the root itself. Attaching is done by hand
    // below, so bind never receives the parent.
    View root = inflater.inflate(R.layout.popup_ops_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOpsActionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.popup_ops_cancel_btn;
      LinearLayout popupOpsCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOpsCancelBtn == null) {
        break missingId;
      }

      id = R.id.popup_ops_recommend_btn;
      LinearLayout popupOpsRecommendBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOpsRecommendBtn == null) {
        break missingId;
      }

      id = R.id.popup_ops_remove_recommend_btn;
      LinearLayout popupOpsRemoveRecommendBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOpsRemoveRecommendBtn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new PopupOpsActionBinding((LinearLayout) rootView, popupOpsCancelBtn,
          popupOpsRecommendBtn, popupOpsRemoveRecommendBtn);
    }
    // getResourceName gives a full name of the form package:id/entry. For example, if only the
    // cancel button was found, the name ends in id/popup_ops_recommend_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
