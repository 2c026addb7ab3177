/*
 * Binds the views of the user registration layout to typed fields, following the same path as the
 * profile binding: inflate methods produce a view tree, and bind looks up each required child by
 * id, checking every view for null before any object is built. The root must be a
 * ConstraintLayout. Some fields are typed as plain View, so the layout may use any view class
 * under those ids; the others need their exact class or a subclass. A missing view makes bind
 * throw with the name of the first id that was not found.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.common.views.PelleZaTitleBar;

/**
 * The type name is written with the same spelling as the layout file it inflates, so renaming one
 * without the other would break the layout reference.
 */
public final class ActivityUserRegisterAcitvityBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given view to ConstraintLayout, so the layout's root
   * must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addImageLabel;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Typed as plain View, so any view class under this id passes the cast; only presence is
   * checked.
   */
  @NonNull
  public final View birthDivider;

  @NonNull
  public final TextView birthdayLabel;

  @NonNull
  public final LinearLayout genderContainer;

  @NonNull
  public final View genderDivider;

  @NonNull
  public final TextView genderLabel;

  /**
   * Looked up by its own id, independently of the two radio buttons; bind does not check that
   * those buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup genderSelector;

  @NonNull
  public final ImageView genderTipsIconView;

  @NonNull
  public final LinearLayout genderTipsView;

  @NonNull
  public final ImageView headEditBtn;

  @NonNull
  public final EditText inputBirthdayEdit;

  @NonNull
  public final EditText inputNameEdit;

  @NonNull
  public final View nicknameDivider;

  @NonNull
  public final TextView notifyInfo;

  /**
   * Found by id on its own, so a layout where this button lies outside genderSelector still binds
   * without error.
   */
  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RelativeLayout registerHeaderCotainer;

  @NonNull
  public final PelleZaTitleBar registerTitleBar;

  @NonNull
  public final TextView selfIntroduceLabel;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView userName;

  /**
   * Reached only from bind, which has already checked every argument for null; the argument order
   * must match the call there.
   */
  private ActivityUserRegisterAcitvityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addImageLabel, @NonNull ImageView avatarImage, @NonNull View birthDivider,
      @NonNull TextView birthdayLabel, @NonNull LinearLayout genderContainer,
      @NonNull View genderDivider, @NonNull TextView genderLabel,
      @NonNull RadioGroup genderSelector, @NonNull ImageView genderTipsIconView,
      @NonNull LinearLayout genderTipsView, @NonNull ImageView headEditBtn,
      @NonNull EditText inputBirthdayEdit, @NonNull EditText inputNameEdit,
      @NonNull View nicknameDivider, @NonNull TextView notifyInfo,
      @NonNull RadioButton radioFemale, @NonNull RadioButton radioMale,
      @NonNull RelativeLayout registerHeaderCotainer, @NonNull PelleZaTitleBar registerTitleBar,
      @NonNull TextView selfIntroduceLabel, @NonNull Button startButton,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.addImageLabel = addImageLabel;
    this.avatarImage = avatarImage;
    this.birthDivider = birthDivider;
    this.birthdayLabel = birthdayLabel;
    this.genderContainer = genderContainer;
    this.genderDivider = genderDivider;
    this.genderLabel = genderLabel;
    this.genderSelector = genderSelector;
    this.genderTipsIconView = genderTipsIconView;
    this.genderTipsView = genderTipsView;
    this.headEditBtn = headEditBtn;
    this.inputBirthdayEdit = inputBirthdayEdit;
    this.inputNameEdit = inputNameEdit;
    this.nicknameDivider = nicknameDivider;
    this.notifyInfo = notifyInfo;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.registerHeaderCotainer = registerHeaderCotainer;
    this.registerTitleBar = registerTitleBar;
    this.selfIntroduceLabel = selfIntroduceLabel;
    this.startButton = startButton;
    this.userName = userName;
  }

  /**
   * Returns the ConstraintLayout root given to bind, unchanged.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserRegisterAcitvityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserRegisterAcitvityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout's own root; when
    // attachToParent is true it is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_user_register_acitvity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view throws from bind, possibly after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserRegisterAcitvityBinding bind(@NonNull View rootView) {
    // Holds the id currently being tried, so after a break it identifies the missing view for the
    // message.
    int id;
    // Every null lookup breaks out of this block, which skips the return and leads to the
    // exception; the first missing id in this order is the only one reported.
    missingId: {
      id = R.id.add_image_label;
      TextView addImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (addImageLabel == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // Declared as View, so the assignment after the generic lookup cannot fail with a class
      // mismatch for this id.
      id = R.id.birth_divider;
      View birthDivider = ViewBindings.findChildViewById(rootView, id);
      if (birthDivider == null) {
        break missingId;
      }

      id = R.id.birthday_label;
      TextView birthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLabel == null) {
        break missingId;
      }

      id = R.id.gender_container;
      LinearLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }

      id = R.id.gender_divider;
      View genderDivider = ViewBindings.findChildViewById(rootView, id);
      if (genderDivider == null) {
        break missingId;
      }

      id = R.id.gender_label;
      TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.gender_selector;
      RadioGroup genderSelector = ViewBindings.findChildViewById(rootView, id);
      if (genderSelector == null) {
        break missingId;
      }

      id = R.id.gender_tips_icon_view;
      ImageView genderTipsIconView = ViewBindings.findChildViewById(rootView, id);
      if (genderTipsIconView == null) {
        break missingId;
      }

      id = R.id.gender_tips_view;
      LinearLayout genderTipsView = ViewBindings.findChildViewById(rootView, id);
      if (genderTipsView == null) {
        break missingId;
      }

      id = R.id.head_edit_btn;
      ImageView headEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (headEditBtn == null) {
        break missingId;
      }

      id = R.id.input_birthday_edit;
      EditText inputBirthdayEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputBirthdayEdit == null) {
        break missingId;
      }

      id = R.id.input_name_edit;
      EditText inputNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputNameEdit == null) {
        break missingId;
      }

      id = R.id.nickname_divider;
      View nicknameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nicknameDivider == null) {
        break missingId;
      }

      id = R.id.notify_info;
      TextView notifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (notifyInfo == null) {
        break missingId;
      }

      id = R.id.radio_female;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radio_male;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.register_header_cotainer;
      RelativeLayout registerHeaderCotainer = ViewBindings.findChildViewById(rootView, id);
      if (registerHeaderCotainer == null) {
        break missingId;
      }

      id = R.id.register_title_bar;
      // This id must be on a PelleZaTitleBar in the layout. A different view class under the same
      // id fails with ClassCastException, not the missing-view exception.
      PelleZaTitleBar registerTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (registerTitleBar == null) {
        break missingId;
      }

      id = R.id.self_introduce_label;
      TextView selfIntroduceLabel = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroduceLabel == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; the ConstraintLayout cast of rootView comes last,
      // so a wrong root class fails here after the children were found.
      return new ActivityUserRegisterAcitvityBinding((ConstraintLayout) rootView, addImageLabel,
          avatarImage, birthDivider, birthdayLabel, genderContainer, genderDivider, genderLabel,
          genderSelector, genderTipsIconView, genderTipsView, headEditBtn, inputBirthdayEdit,
          inputNameEdit, nicknameDivider, notifyInfo, radioFemale, radioMale, registerHeaderCotainer,
          registerTitleBar, selfIntroduceLabel, startButton, userName);
    }
    // Converts the stored id to its full resource name, of the form package:id/name, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so code catching that type also catches a missing
    // registration view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
