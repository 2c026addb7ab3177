/*
 * Binds the popup_home_filter layout: three RangeSeekBar controls, each paired with a TextView
 * whose id names age, distance or time, plus a gender container with two CheckBoxes and confirm
 * and reset buttons, all under a LinearLayout root. inflate builds the view tree and delegates to
 * bind. bind resolves all eleven children one by one in a fixed order. It returns the binding only
 * when every lookup succeeds; otherwise it stops at the first missing child and throws
 * NullPointerException naming its id. Callers can therefore rely on every public field being
 * non-null once a binding exists.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.jaygoo.widget.RangeSeekBar;

/**
 * Binding for layout: res/layout/popup_home_filter.xml
 */
public final class PopupHomeFilterBinding implements ViewBinding {
  /**
   * Root of the popup; bind casts the supplied view to LinearLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each RangeSeekBar has a matching TextView field whose id names a range display; this class
   * keeps them only as fields and does not link their values.
   */
  @NonNull
  public final TextView filterAgeRangeDisplay;

  /**
   * A RangeSeekBar from the imported widget library, not a platform SeekBar, so callers must use
   * that library's API to read the selected range.
   */
  @NonNull
  public final RangeSeekBar filterAgeSeekbar;

  @NonNull
  public final Button filterConfirmButton;

  @NonNull
  public final TextView filterDistanceRangeDisplay;

  @NonNull
  public final RangeSeekBar filterDistanceSeekbar;

  /**
   * A plain LinearLayout container; the two gender CheckBoxes are exposed separately, so callers
   * rarely need this field except to show or hide the group.
   */
  @NonNull
  public final LinearLayout filterGenderSelector;

  /**
   * A CheckBox even though its id says radio, so checking it does not uncheck filterRadioMale; no
   * such exclusion is set up in this class.
   */
  @NonNull
  public final CheckBox filterRadioFemale;

  @NonNull
  public final CheckBox filterRadioMale;

  /**
   * The reset button is exposed alongside the confirm button; which fields either one changes is
   * left to the code that uses the binding.
   */
  @NonNull
  public final Button filterResetButton;

  @NonNull
  public final TextView filterTimeRangeDisplay;

  @NonNull
  public final RangeSeekBar filterTimeSeekbar;

  /**
   * Private, with parameters in the same order bind looks the views up; bind is the only caller
   * and passes eleven non-null views.
   */
  private PopupHomeFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterAgeRangeDisplay, @NonNull RangeSeekBar filterAgeSeekbar,
      @NonNull Button filterConfirmButton, @NonNull TextView filterDistanceRangeDisplay,
      @NonNull RangeSeekBar filterDistanceSeekbar, @NonNull LinearLayout filterGenderSelector,
      @NonNull CheckBox filterRadioFemale, @NonNull CheckBox filterRadioMale,
      @NonNull Button filterResetButton, @NonNull TextView filterTimeRangeDisplay,
      @NonNull RangeSeekBar filterTimeSeekbar) {
    this.rootView = rootView;
    this.filterAgeRangeDisplay = filterAgeRangeDisplay;
    this.filterAgeSeekbar = filterAgeSeekbar;
    this.filterConfirmButton = filterConfirmButton;
    this.filterDistanceRangeDisplay = filterDistanceRangeDisplay;
    this.filterDistanceSeekbar = filterDistanceSeekbar;
    this.filterGenderSelector = filterGenderSelector;
    this.filterRadioFemale = filterRadioFemale;
    this.filterRadioMale = filterRadioMale;
    this.filterResetButton = filterResetButton;
    this.filterTimeRangeDisplay = filterTimeRangeDisplay;
    this.filterTimeSeekbar = filterTimeSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHomeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHomeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; if attachToParent is true, addView below does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_home_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHomeFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow this order: age display, age seekbar, confirm, distance display, distance
    // seekbar, gender container, female, male, reset, time display, time seekbar. For example, if
    // only filter_distance_seekbar is missing, the first four lookups pass, the fifth returns
    // null, and the message names filter_distance_seekbar. Any views later in the list are never
    // looked up in that case.
    missingId: {
      id = R.id.filter_age_range_display;
      TextView filterAgeRangeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (filterAgeRangeDisplay == null) {
        break missingId;
      }

      id = R.id.filter_age_seekbar;
      RangeSeekBar filterAgeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (filterAgeSeekbar == null) {
        break missingId;
      }

      id = R.id.filter_confirm_button;
      Button filterConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (filterConfirmButton == null) {
        break missingId;
      }

      id = R.id.filter_distance_range_display;
      TextView filterDistanceRangeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (filterDistanceRangeDisplay == null) {
        break missingId;
      }

      id = R.id.filter_distance_seekbar;
      RangeSeekBar filterDistanceSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (filterDistanceSeekbar == null) {
        break missingId;
      }

      id = R.id.filter_gender_selector;
      LinearLayout filterGenderSelector = ViewBindings.findChildViewById(rootView, id);
      if (filterGenderSelector == null) {
        break missingId;
      }

      id = R.id.filter_radio_female;
      CheckBox filterRadioFemale = ViewBindings.findChildViewById(rootView, id);
      if (filterRadioFemale == null) {
        break missingId;
      }

      id = R.id.filter_radio_male;
      CheckBox filterRadioMale = ViewBindings.findChildViewById(rootView, id);
      if (filterRadioMale == null) {
        break missingId;
      }

      id = R.id.filter_reset_button;
      Button filterResetButton = ViewBindings.findChildViewById(rootView, id);
      if (filterResetButton == null) {
        break missingId;
      }

      id = R.id.filter_time_range_display;
      TextView filterTimeRangeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (filterTimeRangeDisplay == null) {
        break missingId;
      }

      // The last lookup; passing it means all eleven children were found.
      id = R.id.filter_time_seekbar;
      RangeSeekBar filterTimeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (filterTimeSeekbar == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list; swapping two views of the
      // same type, such as two TextViews, would still compile but bind the wrong views.
      return new PopupHomeFilterBinding((LinearLayout) rootView, filterAgeRangeDisplay,
          filterAgeSeekbar, filterConfirmButton, filterDistanceRangeDisplay, filterDistanceSeekbar,
          filterGenderSelector, filterRadioFemale, filterRadioMale, filterResetButton,
          filterTimeRangeDisplay, filterTimeSeekbar);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
