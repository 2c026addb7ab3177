/*
 * Binds the views of the tipping layout to typed fields so callers reach them without searching
 * the view tree. Either inflate overload creates the layout unattached, adds it to the parent if
 * asked, and passes the root to bind. bind looks up each id in a fixed order and either returns a
 * binding holding all 27 views or throws, naming the first absent id. All fields are final, so a
 * binding keeps the same views for its whole life and holds no other state.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

/**
 * Binding for R.layout.alert_financial_support, the tipping sheet: five preset amounts, a custom
 * amount field and a number keypad. Every view below is required, and bind throws on the first one
 * it cannot find.
 */
public final class AlertFinancialSupportBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the view it receives to LinearLayout to fill
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so when it is absent the error names activity_name, whatever else is also
   * missing.
   */
  @NonNull
  public final TextView activityName;

  /**
   * The digit keys btn_0 to btn_9 are also looked up by resource name by the dialog, so their ids
   * must keep that form.
   */
  @NonNull
  public final Button btn1;

  /**
   * Each digit key field maps to the id with an underscore before its number, e.g. btn2 to
   * R.id.btn_2.
   */
  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  /**
   * An ImageButton, unlike the Button keys around it; a view with id btn_delete of another type
   * makes bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnPoint;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView customLimit;

  /**
   * Bound as a LinearLayout, the same type as groupLittle and groupMuch below.
   */
  @NonNull
  public final LinearLayout customNumberKeyboard;

  @NonNull
  public final LinearLayout groupLittle;

  @NonNull
  public final LinearLayout groupMuch;

  @NonNull
  public final TextView keyboardOtherValue;

  /**
   * The five preset amount labels run money0 to money4, matching ids money_0 to money_4, so their
   * numbering starts at 0 where the bound digit keys start at 1.
   */
  @NonNull
  public final TextView money0;

  @NonNull
  public final TextView money1;

  @NonNull
  public final TextView money2;

  @NonNull
  public final TextView money3;

  @NonNull
  public final TextView money4;

  @NonNull
  public final TextView otherValue;

  @NonNull
  public final TextView praiseTitle;

  /**
   * The only EditText in the binding, so the only bound view that takes typed text directly.
   */
  @NonNull
  public final EditText valueEdit;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private AlertFinancialSupportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityName, @NonNull Button btn1, @NonNull Button btn2,
      @NonNull Button btn3, @NonNull Button btn4, @NonNull Button btn5, @NonNull Button btn6,
      @NonNull Button btn7, @NonNull Button btn8, @NonNull Button btn9,
      @NonNull ImageButton btnDelete, @NonNull Button btnOk, @NonNull Button btnPoint,
      @NonNull ImageView close, @NonNull TextView customLimit,
      @NonNull LinearLayout customNumberKeyboard, @NonNull LinearLayout groupLittle,
      @NonNull LinearLayout groupMuch, @NonNull TextView keyboardOtherValue,
      @NonNull TextView money0, @NonNull TextView money1, @NonNull TextView money2,
      @NonNull TextView money3, @NonNull TextView money4, @NonNull TextView otherValue,
      @NonNull TextView praiseTitle, @NonNull EditText valueEdit) {
    this.rootView = rootView;
    this.activityName = activityName;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnDelete = btnDelete;
    this.btnOk = btnOk;
    this.btnPoint = btnPoint;
    this.close = close;
    this.customLimit = customLimit;
    this.customNumberKeyboard = customNumberKeyboard;
    this.groupLittle = groupLittle;
    this.groupMuch = groupMuch;
    this.keyboardOtherValue = keyboardOtherValue;
    this.money0 = money0;
    this.money1 = money1;
    this.money2 = money2;
    this.money3 = money3;
    this.money4 = money4;
    this.otherValue = otherValue;
    this.praiseTitle = praiseTitle;
    this.valueEdit = valueEdit;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is left
   * detached for the caller to place.
   */
  @NonNull
  public static AlertFinancialSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertFinancialSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind. Parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.alert_financial_support, parent, false);
    // Adding after inflating keeps the returned root as the layout root; with attachToParent true
    // and a null parent, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view; each lookup searches the descendants of rootView for the id, and bind
   * keeps no reference to views it did not bind.
   */
  @NonNull
  public static AlertFinancialSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing. Reordering these lookups
    // changes which id the error reports when several are missing.
    int id;
    missingId: {
      // Example: if activity_name and btn_1 are both absent, this check breaks out with id still
      // holding activity_name, so that is the only name reported.
      id = R.id.activity_name;
      TextView activityName = ViewBindings.findChildViewById(rootView, id);
      if (activityName == null) {
        break missingId;
      }

      // The digit keys are checked in order 1 to 9, so a missing btn_3 is reported before any
      // missing btn_delete or later view.
      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_point;
      Button btnPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.custom_limit;
      TextView customLimit = ViewBindings.findChildViewById(rootView, id);
      if (customLimit == null) {
        break missingId;
      }

      id = R.id.custom_number_keyboard;
      LinearLayout customNumberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (customNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.group_little;
      LinearLayout groupLittle = ViewBindings.findChildViewById(rootView, id);
      if (groupLittle == null) {
        break missingId;
      }

      id = R.id.group_much;
      LinearLayout groupMuch = ViewBindings.findChildViewById(rootView, id);
      if (groupMuch == null) {
        break missingId;
      }

      id = R.id.keyboard_other_value;
      TextView keyboardOtherValue = ViewBindings.findChildViewById(rootView, id);
      if (keyboardOtherValue == null) {
        break missingId;
      }

      // The preset amounts are checked after keyboard_other_value and before other_value,
      // following the alphabetical order of all ids here.
      id = R.id.money_0;
      TextView money0 = ViewBindings.findChildViewById(rootView, id);
      if (money0 == null) {
        break missingId;
      }

      id = R.id.money_1;
      TextView money1 = ViewBindings.findChildViewById(rootView, id);
      if (money1 == null) {
        break missingId;
      }

      id = R.id.money_2;
      TextView money2 = ViewBindings.findChildViewById(rootView, id);
      if (money2 == null) {
        break missingId;
      }

      id = R.id.money_3;
      TextView money3 = ViewBindings.findChildViewById(rootView, id);
      if (money3 == null) {
        break missingId;
      }

      id = R.id.money_4;
      TextView money4 = ViewBindings.findChildViewById(rootView, id);
      if (money4 == null) {
        break missingId;
      }

      id = R.id.other_value;
      TextView otherValue = ViewBindings.findChildViewById(rootView, id);
      if (otherValue == null) {
        break missingId;
      }

      id = R.id.praise_title;
      TextView praiseTitle = ViewBindings.findChildViewById(rootView, id);
      if (praiseTitle == null) {
        break missingId;
      }

      // The last lookup; passing this check means all 27 views were found and the constructor
      // receives no null.
      id = R.id.value_edit;
      EditText valueEdit = ViewBindings.findChildViewById(rootView, id);
      if (valueEdit == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new AlertFinancialSupportBinding((LinearLayout) rootView, activityName, btn1, btn2,
          btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnDelete, btnOk, btnPoint, close, customLimit,
          customNumberKeyboard, groupLittle, groupMuch, keyboardOtherValue, money0, money1, money2,
          money3, money4, otherValue, praiseTitle, valueEdit);
    }
    // getResourceName returns the id in package:type/entry form, so a missing btn_ok gives a
    // message ending in id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported only by this exception, never by a return value, so callers
    // cannot receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
