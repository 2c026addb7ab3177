/*
 * Wraps wallet_record_card_view, a RelativeLayout card with four text views and a type icon. The
 * inflate overloads build the layout and pass it to bind, which finds each child by id in a fixed
 * order before constructing the binding. A single missing child aborts the whole bind with a
 * NullPointerException naming that child.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class WalletRecordCardViewBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout. getRoot returns it as the view to add to a
   * hierarchy or a list row.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView leftAmountText;

  @NonNull
  public final TextView recordAmountText;

  @NonNull
  public final TextView recordDate;

  @NonNull
  public final TextView recordTitle;

  @NonNull
  public final ImageView recordTypeIcon;

  private WalletRecordCardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView leftAmountText, @NonNull TextView recordAmountText,
      @NonNull TextView recordDate, @NonNull TextView recordTitle,
      @NonNull ImageView recordTypeIcon) {
    this.rootView = rootView;
    this.leftAmountText = leftAmountText;
    this.recordAmountText = recordAmountText;
    this.recordDate = recordDate;
    this.recordTitle = recordTitle;
    this.recordTypeIcon = recordTypeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletRecordCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletRecordCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the card the parent's layout params. It is added
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wallet_record_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletRecordCardViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break leaves it naming the first absent view. For
    // example, if left_amount_text and record_amount_text exist but record_date does not, id is
    // R.id.record_date at the break, and record_title and record_type_icon are not searched.
    missingId: {
      id = R.id.left_amount_text;
      TextView leftAmountText = ViewBindings.findChildViewById(rootView, id);
      if (leftAmountText == null) {
        break missingId;
      }

      id = R.id.record_amount_text;
      TextView recordAmountText = ViewBindings.findChildViewById(rootView, id);
      if (recordAmountText == null) {
        break missingId;
      }

      id = R.id.record_date;
      TextView recordDate = ViewBindings.findChildViewById(rootView, id);
      if (recordDate == null) {
        break missingId;
      }

      id = R.id.record_title;
      TextView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      id = R.id.record_type_icon;
      ImageView recordTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeIcon == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. A root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new WalletRecordCardViewBinding((RelativeLayout) rootView, leftAmountText,
          recordAmountText, recordDate, recordTitle, recordTypeIcon);
    }
    // The failing id is turned into its resource name, such as one ending in id/record_date, and
    // placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
