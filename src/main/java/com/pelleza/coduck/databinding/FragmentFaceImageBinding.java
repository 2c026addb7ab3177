/*
 * Gives typed, non-null access to the title, description, submit button and three cover images of
 * the fragment_face_image layout. Both inflate overloads end in bind, which looks up every
 * required child by id and only then calls the private constructor, so an instance never holds a
 * partial set of views. A layout lacking any required id yields an exception instead of a binding.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

@SuppressWarnings("all")
final public class FragmentFaceImageBinding implements ViewBinding {

  /**
   * Held privately and handed out by getRoot, which narrows the View return type of ViewBinding to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView switchUploadCover;

  @NonNull
  public final ImageView switchUploadCoverDelete;

  @NonNull
  public final ImageView switchUploadCoverPlus;

  @NonNull
  public final TextView titleTextView;

  private FragmentFaceImageBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView descriptionTextView, @NonNull final Button submitButton,
      @NonNull final ImageView switchUploadCover,
      @NonNull final ImageView switchUploadCoverDelete,
      @NonNull final ImageView switchUploadCoverPlus, @NonNull final TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.submitButton = submitButton;
    this.switchUploadCover = switchUploadCover;
    this.switchUploadCoverDelete = switchUploadCoverDelete;
    this.switchUploadCoverPlus = switchUploadCoverPlus;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceImageBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is never asked to attach, so root is always the inflated layout itself, and a
    // non-null parent only supplies layout params. Because attaching happens by hand, parent must
    // be non-null whenever attachToParent is true, or addView throws NullPointerException.
    final View root = inflater.inflate(R.layout.fragment_face_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceImageBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before searching, so breaking out leaves id naming the first view not
    // found, in the order listed here.
    missingId: {
      id = R.id.descriptionTextView;
      final TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      final Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.switch_upload_cover;
      final ImageView switchUploadCover = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadCover == null) {
        break missingId;
      }

      id = R.id.switch_upload_cover_delete;
      final ImageView switchUploadCoverDelete = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadCoverDelete == null) {
        break missingId;
      }

      id = R.id.switch_upload_cover_plus;
      final ImageView switchUploadCoverPlus = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadCoverPlus == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentFaceImageBinding((LinearLayout) rootView, descriptionTextView,
          submitButton, switchUploadCover, switchUploadCoverDelete, switchUploadCoverPlus,
          titleTextView);
    }
    // Converts the failing id to its resource name, so a missing submit_button yields a message
    // ending in id/submit_button.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
