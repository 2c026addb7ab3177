/*
 * Binds the fragment_media_preview layout, a FrameLayout root holding a PhotoView for images and
 * an ExoPlayer PlayerView. inflate creates the root and passes it to bind, which needs both
 * children before the private constructor runs.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;

@SuppressWarnings("all")
final public class FragmentMediaPreviewBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * PhotoView comes from an external library. A different view class under imageView makes bind's
   * assignment throw ClassCastException.
   */
  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final PlayerView playerView;

  private FragmentMediaPreviewBinding(@NonNull final FrameLayout rootView,
      @NonNull final PhotoView imageView, @NonNull final PlayerView playerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPreviewBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPreviewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches this view. addView attaches it only when attachToParent is true,
    // and then parent must be non-null.
    final View root = inflater.inflate(R.layout.fragment_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPreviewBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // imageView is checked first, so if both ids are missing the exception names imageView.
      id = R.id.imageView;
      final PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playerView;
      final PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, which throws ClassCastException for any other root type
      // once both children are found.
      return new FragmentMediaPreviewBinding((FrameLayout) rootView, imageView, playerView);
    }
    // Converts the id left by the break into its resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
