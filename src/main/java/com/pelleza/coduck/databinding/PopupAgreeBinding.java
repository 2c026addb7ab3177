/*
 * Binds the popup_agree layout: a LinearLayout root holding a single agree button. inflate creates
 * the view tree and passes it to bind, which looks the button up by id and either returns the
 * binding or throws NullPointerException naming the missing id.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Binding for layout: res/layout/popup_agree.xml
 */
public final class PopupAgreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeBtn;

  /**
   * Private; bind calls it only after the button lookup returned a non-null view.
   */
  private PopupAgreeBinding(@NonNull LinearLayout rootView, @NonNull Button agreeBtn) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation; attaching happens through addView
    // when requested.
    View root = inflater.inflate(R.layout.popup_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAgreeBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, agree_btn is the only id this block can report as missing.
    missingId: {
      id = R.id.agree_btn;
      Button agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new PopupAgreeBinding((LinearLayout) rootView, agreeBtn);
    }
    // Reached only when the button was not found; id still holds agree_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
