/*
 * Holds typed references to the thirteen keys of the view_custom_keyboard layout under a
 * LinearLayout root, so callers reach each key without their own findViewById calls. Either
 * inflate overload ends in bind, which looks up each key in a fixed order. Bind builds the object
 * through the private constructor only when every lookup succeeds. The root and all key fields are
 * final and non-null after construction, and the binding keeps no other state.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ViewCustomKeyboardBinding implements ViewBinding {
  /**
   * Kept under its LinearLayout type so getRoot returns it without a cast at call sites.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button key0;

  @NonNull
  public final Button key1;

  @NonNull
  public final Button key2;

  @NonNull
  public final Button key3;

  @NonNull
  public final Button key4;

  @NonNull
  public final Button key5;

  @NonNull
  public final Button key6;

  @NonNull
  public final Button key7;

  @NonNull
  public final Button key8;

  @NonNull
  public final Button key9;

  /**
   * The only key typed as ImageButton; because the lookup result is assigned to this type, a view
   * of another class under R.id.key_delete fails with ClassCastException instead of being reported
   * as missing.
   */
  @NonNull
  public final ImageButton keyDelete;

  @NonNull
  public final Button keyDot;

  @NonNull
  public final Button keySubmit;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ViewCustomKeyboardBinding(@NonNull LinearLayout rootView, @NonNull Button key0,
      @NonNull Button key1, @NonNull Button key2, @NonNull Button key3, @NonNull Button key4,
      @NonNull Button key5, @NonNull Button key6, @NonNull Button key7, @NonNull Button key8,
      @NonNull Button key9, @NonNull ImageButton keyDelete, @NonNull Button keyDot,
      @NonNull Button keySubmit) {
    this.rootView = rootView;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyDelete = keyDelete;
    this.keyDot = keyDot;
    this.keySubmit = keySubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated detached and the caller decides
    // where to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind
    // expects, rather than the parent. Attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.view_custom_keyboard, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomKeyboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that was not
    // found. For example, if key_0 through key_9 and key_delete resolve but key_dot does not, id
    // holds R.id.key_dot at the throw and key_submit is never searched.
    missingId: {
      id = R.id.key_0;
      Button key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key_1;
      Button key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key_2;
      Button key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key_3;
      Button key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key_4;
      Button key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key_5;
      Button key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key_6;
      Button key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key_7;
      Button key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key_8;
      Button key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key_9;
      Button key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.key_delete;
      ImageButton keyDelete = ViewBindings.findChildViewById(rootView, id);
      if (keyDelete == null) {
        break missingId;
      }

      id = R.id.key_dot;
      Button keyDot = ViewBindings.findChildViewById(rootView, id);
      if (keyDot == null) {
        break missingId;
      }

      id = R.id.key_submit;
      Button keySubmit = ViewBindings.findChildViewById(rootView, id);
      if (keySubmit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new ViewCustomKeyboardBinding((LinearLayout) rootView, key0, key1, key2, key3, key4,
          key5, key6, key7, key8, key9, keyDelete, keyDot, keySubmit);
    }
    // Runs only after a break, turning the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
