/*
 * Binds the item_card_info_layout layout. inflate creates the tree and passes its root to bind,
 * which finds three required children by ID and builds the binding through the private
 * constructor. The RelativeLayout root is stored twice, as the private root and as the public
 * itemCardInfoContainer, so both refer to the same view. A missing child ID makes bind throw with
 * that ID's name.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class ItemCardInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cardSelectedToggleButton;

  @NonNull
  public final TextView itemBankCardName;

  @NonNull
  public final ImageView itemBankIconView;

  /**
   * Same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout itemCardInfoContainer;

  private ItemCardInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cardSelectedToggleButton, @NonNull TextView itemBankCardName,
      @NonNull ImageView itemBankIconView, @NonNull RelativeLayout itemCardInfoContainer) {
    this.rootView = rootView;
    this.cardSelectedToggleButton = cardSelectedToggleButton;
    this.itemBankCardName = itemBankCardName;
    this.itemBankIconView = itemBankIconView;
    this.itemCardInfoContainer = itemCardInfoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens separately below, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.item_card_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing child view.
    int id;
    // id is set before every search, so a break leaves the first missing ID;
    // card_selected_toggle_button is checked first and item_bank_icon_view last.
    missingId: {
      id = R.id.card_selected_toggle_button;
      CheckBox cardSelectedToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectedToggleButton == null) {
        break missingId;
      }

      id = R.id.item_bank_card_name;
      TextView itemBankCardName = ViewBindings.findChildViewById(rootView, id);
      if (itemBankCardName == null) {
        break missingId;
      }

      id = R.id.item_bank_icon_view;
      ImageView itemBankIconView = ViewBindings.findChildViewById(rootView, id);
      if (itemBankIconView == null) {
        break missingId;
      }

      // No lookup: the root itself serves as this container, so this step cannot fail, but the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout itemCardInfoContainer = (RelativeLayout) rootView;

      return new ItemCardInfoLayoutBinding((RelativeLayout) rootView, cardSelectedToggleButton,
          itemBankCardName, itemBankIconView, itemCardInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
