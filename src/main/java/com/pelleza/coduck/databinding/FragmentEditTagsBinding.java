/*
 * Exposes the views of the fragment_edit_tags layout as typed fields: two TextViews, a next Button
 * and the recyclerViewTags RecyclerView under a LinearLayout root. inflate produces the view tree,
 * and bind resolves the four children by id in field order. bind returns the binding, or throws a
 * NullPointerException naming the first id not found.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class FragmentEditTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView recyclerViewTags;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind is the only caller and reaches it only after all four lookups succeed.
   */
  private FragmentEditTagsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull Button nextButton,
      @NonNull RecyclerView recyclerViewTags, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.nextButton = nextButton;
    this.recyclerViewTags = recyclerViewTags;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached, and its layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root. A parent, if present, supplies
    // layout params, and addView attaches the root afterwards, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTagsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each search keeps it pointing at the view being looked up, so a break at
      // recyclerViewTags leaves id naming recyclerViewTags for the exception message.
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewTags;
      RecyclerView recyclerViewTags = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTags == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentEditTagsBinding((LinearLayout) rootView, descriptionTextView, nextButton,
          recyclerViewTags, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
