/*
 * Binds the fragment_edit_album layout, a LinearLayout root holding the albumRecyclerViewPhotos
 * RecyclerView, to typed fields. Both inflate overloads inflate the layout and pass its root to
 * bind, which finds the single RecyclerView or throws.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class FragmentEditAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView albumRecyclerViewPhotos;

  private FragmentEditAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView albumRecyclerViewPhotos) {
    this.rootView = rootView;
    this.albumRecyclerViewPhotos = albumRecyclerViewPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The optional parent only
    // provides layout params, and attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A null lookup breaks out with id still set to albumRecyclerViewPhotos, the only id this
      // method can report.
      id = R.id.albumRecyclerViewPhotos;
      RecyclerView albumRecyclerViewPhotos = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerViewPhotos == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is another type.
      return new FragmentEditAlbumBinding((LinearLayout) rootView, albumRecyclerViewPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
