/*
 * Binds the views of the profile-edit layout to typed final fields, so callers reach each view
 * without repeated id lookups. Callers get an instance from inflate, which inflates
 * R.layout.activity_profile_edit, optionally attaches it to a parent and then hands the tree to
 * bind, or they call bind directly on a tree they already have. bind looks up eighteen required
 * child views by id in a fixed order. It either builds the holder through the private constructor
 * or throws, naming the first id it could not find.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the root it is given to LinearLayout,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout albumEditContainer;

  @NonNull
  public final LinearLayout bioEditContainer;

  @NonNull
  public final LinearLayout birthEditContainer;

  @NonNull
  public final LinearLayout coverEditContainer;

  @NonNull
  public final ImageView editAlbumThumb1;

  @NonNull
  public final ImageView editAlbumThumb2;

  @NonNull
  public final ImageView editAlbumThumb3;

  @NonNull
  public final ImageView editCoverThumb;

  @NonNull
  public final LinearLayout editGenderContainer;

  @NonNull
  public final TextView editProfileBirthEdit;

  @NonNull
  public final TextView editProfileGenderEdit;

  @NonNull
  public final ImageView headEditBtn;

  @NonNull
  public final ImageView meHeadPic;

  @NonNull
  public final LinearLayout nameEditContainer;

  @NonNull
  public final TextView profileBioEdit;

  @NonNull
  public final TextView profileNameEdit;

  @NonNull
  public final TextView profileTagsEdit;

  @NonNull
  public final LinearLayout tagsEditContainer;

  private ActivityProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout albumEditContainer, @NonNull LinearLayout bioEditContainer,
      @NonNull LinearLayout birthEditContainer, @NonNull LinearLayout coverEditContainer,
      @NonNull ImageView editAlbumThumb1, @NonNull ImageView editAlbumThumb2,
      @NonNull ImageView editAlbumThumb3, @NonNull ImageView editCoverThumb,
      @NonNull LinearLayout editGenderContainer, @NonNull TextView editProfileBirthEdit,
      @NonNull TextView editProfileGenderEdit, @NonNull ImageView headEditBtn,
      @NonNull ImageView meHeadPic, @NonNull LinearLayout nameEditContainer,
      @NonNull TextView profileBioEdit, @NonNull TextView profileNameEdit,
      @NonNull TextView profileTagsEdit, @NonNull LinearLayout tagsEditContainer) {
    this.rootView = rootView;
    this.albumEditContainer = albumEditContainer;
    this.bioEditContainer = bioEditContainer;
    this.birthEditContainer = birthEditContainer;
    this.coverEditContainer = coverEditContainer;
    this.editAlbumThumb1 = editAlbumThumb1;
    this.editAlbumThumb2 = editAlbumThumb2;
    this.editAlbumThumb3 = editAlbumThumb3;
    this.editCoverThumb = editCoverThumb;
    this.editGenderContainer = editGenderContainer;
    this.editProfileBirthEdit = editProfileBirthEdit;
    this.editProfileGenderEdit = editProfileGenderEdit;
    this.headEditBtn = headEditBtn;
    this.meHeadPic = meHeadPic;
    this.nameEditContainer = nameEditContainer;
    this.profileBioEdit = profileBioEdit;
    this.profileNameEdit = profileNameEdit;
    this.profileTagsEdit = profileTagsEdit;
    this.tagsEditContainer = tagsEditContainer;
  }

  /**
   * An activity typically passes this view to setContentView; the child views held in the public
   * fields live inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed to the inflater is deliberate even when attachToParent is true, because
    // inflating with attach set returns the parent rather than the new view; attaching by hand
    // afterwards keeps root pointing at the layout's own top view, which bind needs.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was not found.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the exception; lookups after the missing one are never attempted.
    missingId: {
      id = R.id.album_edit_container;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches, so each result is checked before the next lookup.
      LinearLayout albumEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumEditContainer == null) {
        break missingId;
      }

      id = R.id.bio_edit_container;
      LinearLayout bioEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (bioEditContainer == null) {
        break missingId;
      }

      id = R.id.birth_edit_container;
      LinearLayout birthEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthEditContainer == null) {
        break missingId;
      }

      id = R.id.cover_edit_container;
      LinearLayout coverEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverEditContainer == null) {
        break missingId;
      }

      // Each of the three album thumbnails is a separate required view; a layout with only two
      // would fail here on the third id.
      id = R.id.edit_album_thumb1;
      ImageView editAlbumThumb1 = ViewBindings.findChildViewById(rootView, id);
      if (editAlbumThumb1 == null) {
        break missingId;
      }

      id = R.id.edit_album_thumb2;
      ImageView editAlbumThumb2 = ViewBindings.findChildViewById(rootView, id);
      if (editAlbumThumb2 == null) {
        break missingId;
      }

      id = R.id.edit_album_thumb3;
      ImageView editAlbumThumb3 = ViewBindings.findChildViewById(rootView, id);
      if (editAlbumThumb3 == null) {
        break missingId;
      }

      id = R.id.edit_cover_thumb;
      ImageView editCoverThumb = ViewBindings.findChildViewById(rootView, id);
      if (editCoverThumb == null) {
        break missingId;
      }

      id = R.id.edit_gender_container;
      LinearLayout editGenderContainer = ViewBindings.findChildViewById(rootView, id);
      if (editGenderContainer == null) {
        break missingId;
      }

      id = R.id.edit_profile_birth_edit;
      TextView editProfileBirthEdit = ViewBindings.findChildViewById(rootView, id);
      if (editProfileBirthEdit == null) {
        break missingId;
      }

      id = R.id.edit_profile_gender_edit;
      TextView editProfileGenderEdit = ViewBindings.findChildViewById(rootView, id);
      if (editProfileGenderEdit == null) {
        break missingId;
      }

      // Head edit button and head picture are both required ImageViews; swapping either to another
      // widget type in the layout would break the assignment's implicit cast.
      id = R.id.head_edit_btn;
      ImageView headEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (headEditBtn == null) {
        break missingId;
      }

      id = R.id.me_head_pic;
      ImageView meHeadPic = ViewBindings.findChildViewById(rootView, id);
      if (meHeadPic == null) {
        break missingId;
      }

      id = R.id.name_edit_container;
      LinearLayout nameEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameEditContainer == null) {
        break missingId;
      }

      id = R.id.profile_bio_edit;
      TextView profileBioEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileBioEdit == null) {
        break missingId;
      }

      id = R.id.profile_name_edit;
      TextView profileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileNameEdit == null) {
        break missingId;
      }

      id = R.id.profile_tags_edit;
      TextView profileTagsEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileTagsEdit == null) {
        break missingId;
      }

      id = R.id.tags_edit_container;
      LinearLayout tagsEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsEditContainer == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded, so every argument passed is non-null.
      return new ActivityProfileEditBinding((LinearLayout) rootView, albumEditContainer,
          bioEditContainer, birthEditContainer, coverEditContainer, editAlbumThumb1,
          editAlbumThumb2, editAlbumThumb3, editCoverThumb, editGenderContainer,
          editProfileBirthEdit, editProfileGenderEdit, headEditBtn, meHeadPic, nameEditContainer,
          profileBioEdit, profileNameEdit, profileTagsEdit, tagsEditContainer);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // identifies which view is missing from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that catch only inflation errors will not
    // intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
