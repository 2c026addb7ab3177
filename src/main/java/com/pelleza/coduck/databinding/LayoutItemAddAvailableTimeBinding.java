/*
 * Binds one row of the layout_item_add_available_time layout: a delete control and three EditTexts
 * whose ids name a date, an end time and a start time, under a LinearLayout root. inflate builds
 * the tree and hands it to bind. bind resolves the four children in a fixed order and returns a
 * binding only if all of them are found. The first missing child stops the lookup and raises
 * NullPointerException with that child's resource name.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Binding for layout: res/layout/layout_item_add_available_time.xml
 */
public final class LayoutItemAddAvailableTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so callers get a container to attach listeners to, not a Button.
   */
  @NonNull
  public final RelativeLayout optionTimeDelBtn;

  @NonNull
  public final EditText publishAddDateEdit;

  @NonNull
  public final EditText publishAddEndtimeEdit;

  @NonNull
  public final EditText publishAddStarttimeEdit;

  /**
   * Private; bind is the only path here, and it runs only after all four lookups returned non-null
   * views.
   */
  private LayoutItemAddAvailableTimeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout optionTimeDelBtn, @NonNull EditText publishAddDateEdit,
      @NonNull EditText publishAddEndtimeEdit, @NonNull EditText publishAddStarttimeEdit) {
    this.rootView = rootView;
    this.optionTimeDelBtn = optionTimeDelBtn;
    this.publishAddDateEdit = publishAddDateEdit;
    this.publishAddEndtimeEdit = publishAddEndtimeEdit;
    this.publishAddStarttimeEdit = publishAddStarttimeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAddAvailableTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAddAvailableTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_item_add_available_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAddAvailableTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as delete control, date, end time, start time; if both the date and end-time
    // inputs are missing, only the date id is reported, because the first null breaks out.
    missingId: {
      id = R.id.option_time_del_btn;
      RelativeLayout optionTimeDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionTimeDelBtn == null) {
        break missingId;
      }

      id = R.id.publish_add_date_edit;
      EditText publishAddDateEdit = ViewBindings.findChildViewById(rootView, id);
      if (publishAddDateEdit == null) {
        break missingId;
      }

      id = R.id.publish_add_endtime_edit;
      EditText publishAddEndtimeEdit = ViewBindings.findChildViewById(rootView, id);
      if (publishAddEndtimeEdit == null) {
        break missingId;
      }

      id = R.id.publish_add_starttime_edit;
      EditText publishAddStarttimeEdit = ViewBindings.findChildViewById(rootView, id);
      if (publishAddStarttimeEdit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException unless the
      // layout's root is a LinearLayout.
      return new LayoutItemAddAvailableTimeBinding((LinearLayout) rootView, optionTimeDelBtn,
          publishAddDateEdit, publishAddEndtimeEdit, publishAddStarttimeEdit);
    }
    // id is one of the four values assigned above, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
