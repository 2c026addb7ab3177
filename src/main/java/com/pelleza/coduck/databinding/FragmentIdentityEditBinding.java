/*
 * Binds the fragment_identity_edit layout, whose ConstraintLayout root holds a title, a
 * description, realName and idNo labels with their inputNameEdit and inputIdNoEdit fields and
 * divider views, an agreement hint and a next button. bind checks ten child ids and reuses the
 * root as identifyEditView, so eleven public views come from ten lookups. inflate only produces
 * the root view and passes it to bind, and the private constructor stores what bind found.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

@SuppressWarnings("all")
final public class FragmentIdentityEditBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView idNo;

  /**
   * Typed as plain View, so any view class under id_no_divider satisfies the lookup; the same
   * holds for nameDivider.
   */
  @NonNull
  public final View idNoDivider;

  @NonNull
  public final TextView identifyAgreeHint;

  /**
   * Same object as rootView and getRoot(); it is not searched for by id.
   */
  @NonNull
  public final ConstraintLayout identifyEditView;

  /**
   * bind only checks that this field exists; it sets no text, hint or listener on it or on
   * inputNameEdit.
   */
  @NonNull
  public final EditText inputIdNoEdit;

  @NonNull
  public final EditText inputNameEdit;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView realName;

  @NonNull
  public final TextView titleTextView;

  private FragmentIdentityEditBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView descriptionTextView, @NonNull final TextView idNo,
      @NonNull final View idNoDivider, @NonNull final TextView identifyAgreeHint,
      @NonNull final ConstraintLayout identifyEditView, @NonNull final EditText inputIdNoEdit,
      @NonNull final EditText inputNameEdit, @NonNull final View nameDivider,
      @NonNull final Button nextButton, @NonNull final TextView realName,
      @NonNull final TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.idNo = idNo;
    this.idNoDivider = idNoDivider;
    this.identifyAgreeHint = identifyAgreeHint;
    this.identifyEditView = identifyEditView;
    this.inputIdNoEdit = inputIdNoEdit;
    this.inputNameEdit = inputNameEdit;
    this.nameDivider = nameDivider;
    this.nextButton = nextButton;
    this.realName = realName;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityEditBinding inflate(@NonNull final LayoutInflater inflater) {
    // Detached inflation: no parent, no layout params from a container, and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityEditBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches, so root is the inflated ConstraintLayout, and a non-null parent
    // only shapes its layout params. parent must be non-null when attachToParent is true, since
    // addView is called on it.
    final View root = inflater.inflate(R.layout.fragment_identity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityEditBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable is rewritten before every lookup. At a break it names the first missing
    // view, for example id_no when descriptionTextView was found but id_no was not.
    missingId: {
      id = R.id.descriptionTextView;
      final TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.id_no;
      final TextView idNo = ViewBindings.findChildViewById(rootView, id);
      if (idNo == null) {
        break missingId;
      }

      id = R.id.id_no_divider;
      final View idNoDivider = ViewBindings.findChildViewById(rootView, id);
      if (idNoDivider == null) {
        break missingId;
      }

      id = R.id.identify_agree_hint;
      final TextView identifyAgreeHint = ViewBindings.findChildViewById(rootView, id);
      if (identifyAgreeHint == null) {
        break missingId;
      }

      // This cast runs only after the first four lookups pass. A root that is not a
      // ConstraintLayout but has those children throws ClassCastException here, while a root
      // missing one of them fails earlier with NullPointerException.
      final ConstraintLayout identifyEditView = (ConstraintLayout) rootView;

      id = R.id.input_id_no_edit;
      final EditText inputIdNoEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputIdNoEdit == null) {
        break missingId;
      }

      id = R.id.input_name_edit;
      final EditText inputNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputNameEdit == null) {
        break missingId;
      }

      id = R.id.name_divider;
      final View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nextButton;
      final Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.real_name;
      final TextView realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casts the root a second time to fill rootView, so identifyEditView and rootView end up as
      // the same instance.
      return new FragmentIdentityEditBinding((ConstraintLayout) rootView, descriptionTextView,
          idNo, idNoDivider, identifyAgreeHint, identifyEditView, inputIdNoEdit, inputNameEdit,
          nameDivider, nextButton, realName, titleTextView);
    }
    // Builds the message from the resource name of the stored id, so the exception names the
    // missing view rather than a bare number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
