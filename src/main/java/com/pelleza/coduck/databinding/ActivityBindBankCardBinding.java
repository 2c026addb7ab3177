/*
 * Binds activity_bind_bank_card, whose LinearLayout root has one required child, a
 * FragmentContainerView. The inflate overloads build the tree and pass it to bind, which looks up
 * that single child and throws if it is absent.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ActivityBindBankCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the container view only; this class does nothing about which fragment it shows.
   */
  @NonNull
  public final FragmentContainerView bindBankCardFragmentContainerView;

  private ActivityBindBankCardBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView bindBankCardFragmentContainerView) {
    this.rootView = rootView;
    this.bindBankCardFragmentContainerView = bindBankCardFragmentContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindBankCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bind_bank_card_fragment_container_view;
      // With a single lookup, a break leaves id at R.id.bind_bank_card_fragment_container_view, so
      // a missing-view message can only name this view.
      FragmentContainerView bindBankCardFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (bindBankCardFragmentContainerView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout.
      return new ActivityBindBankCardBinding((LinearLayout) rootView,
          bindBankCardFragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
