/*
 * Holds typed references to the views of the fragment_edit_coach_bio layout under a LinearLayout
 * root: a ProgressBar, back, next and skip Buttons, an EditText and three TextViews. The inflate
 * overloads inflate that layout and hand the root to bind. bind finds the eight children by id in
 * field order and constructs the binding, or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class FragmentEditCoachBioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar activeProgress;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final EditText editCoachBioEdit;

  @NonNull
  public final TextView editLimit;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so a binding exists only once bind has found all eight views; the final fields cannot
   * be reassigned afterwards.
   */
  private FragmentEditCoachBioBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar activeProgress, @NonNull Button backButton,
      @NonNull TextView descriptionTextView, @NonNull EditText editCoachBioEdit,
      @NonNull TextView editLimit, @NonNull Button nextButton, @NonNull Button skipButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activeProgress = activeProgress;
    this.backButton = backButton;
    this.descriptionTextView = descriptionTextView;
    this.editCoachBioEdit = editCoachBioEdit;
    this.editLimit = editLimit;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCoachBioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned unattached and its layout_ attributes have no
    // parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCoachBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout root instead of the parent, while
    // a non-null parent still supplies layout params. The manual addView that follows needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_coach_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCoachBioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup so the code after the block names the failing view. With
      // both edit_limit and skipButton absent, the break happens at edit_limit, and only
      // edit_limit is reported.
      id = R.id.activeProgress;
      ProgressBar activeProgress = ViewBindings.findChildViewById(rootView, id);
      if (activeProgress == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.edit_coach_bio_edit;
      EditText editCoachBioEdit = ViewBindings.findChildViewById(rootView, id);
      if (editCoachBioEdit == null) {
        break missingId;
      }

      id = R.id.edit_limit;
      TextView editLimit = ViewBindings.findChildViewById(rootView, id);
      if (editLimit == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the LinearLayout cast throws
      // ClassCastException if the root is a different type.
      return new FragmentEditCoachBioBinding((LinearLayout) rootView, activeProgress, backButton,
          descriptionTextView, editCoachBioEdit, editLimit, nextButton, skipButton, titleTextView);
    }
    // The message carries the full resource name of the id that failed, for example
    // "com.pelleza.coduck:id/edit_limit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
