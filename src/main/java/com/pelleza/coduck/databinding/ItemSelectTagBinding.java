/*
 * Binds the select-tag item layout, a LinearLayout root with one Button child, to a typed field.
 * inflate loads R.layout.item_select_tag and passes its root to bind, which finds the button by
 * id.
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

public final class ItemSelectTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button switchItemSelectTag;

  private ItemSelectTagBinding(@NonNull LinearLayout rootView,
      @NonNull Button switchItemSelectTag) {
    this.rootView = rootView;
    this.switchItemSelectTag = switchItemSelectTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens next, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTagBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block. A failed lookup throws at once,
    // naming switch_item_select_tag.
    int id = R.id.switch_item_select_tag;
    Button switchItemSelectTag = ViewBindings.findChildViewById(rootView, id);
    if (switchItemSelectTag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ItemSelectTagBinding((LinearLayout) rootView, switchItemSelectTag);
  }
}
