/*
 * Binds the fragment_me layout, a ConstraintLayout root with a MeHeaderView, orders and wallet
 * cards, an orders-count label, and meSwitchRoleBtn with its text. bind first takes the root
 * itself as fragmentContainer, then resolves six children by id before the private constructor
 * stores them. Both inflate overloads end in bind, so every instance has all seven public views
 * set.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.pelleza.coduck.business.me.MeHeaderView;

@SuppressWarnings("all")
final public class FragmentMeBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the root here, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout fragmentContainer;

  @NonNull
  public final LinearLayout meCardOrders;

  @NonNull
  public final LinearLayout meCardWallet;

  /**
   * A project view class. The lookup's assignment casts the found view, so a view of another class
   * under me_header_view throws ClassCastException instead of NullPointerException.
   */
  @NonNull
  public final MeHeaderView meHeaderView;

  @NonNull
  public final TextView meOrdersCountText;

  @NonNull
  public final LinearLayout meSwitchRoleBtn;

  @NonNull
  public final TextView meSwitchRoleText;

  private FragmentMeBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout fragmentContainer, @NonNull final LinearLayout meCardOrders,
      @NonNull final LinearLayout meCardWallet, @NonNull final MeHeaderView meHeaderView,
      @NonNull final TextView meOrdersCountText, @NonNull final LinearLayout meSwitchRoleBtn,
      @NonNull final TextView meSwitchRoleText) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.meCardOrders = meCardOrders;
    this.meCardWallet = meCardWallet;
    this.meHeaderView = meHeaderView;
    this.meOrdersCountText = meOrdersCountText;
    this.meSwitchRoleBtn = meSwitchRoleBtn;
    this.meSwitchRoleText = meSwitchRoleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Nothing is attached by the inflater, but with a non-null parent the root still gets matching
    // layout params. addView attaches it only when attachToParent is true, which needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This cast happens before any id check, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if every child exists.
      final ConstraintLayout fragmentContainer = (ConstraintLayout) rootView;

      // From here each miss breaks out with id set to that view's constant, and the first of the
      // six that is absent is the one reported.
      id = R.id.me_card_orders;
      final LinearLayout meCardOrders = ViewBindings.findChildViewById(rootView, id);
      if (meCardOrders == null) {
        break missingId;
      }

      id = R.id.me_card_wallet;
      final LinearLayout meCardWallet = ViewBindings.findChildViewById(rootView, id);
      if (meCardWallet == null) {
        break missingId;
      }

      id = R.id.me_header_view;
      final MeHeaderView meHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderView == null) {
        break missingId;
      }

      id = R.id.me_orders_count_text;
      final TextView meOrdersCountText = ViewBindings.findChildViewById(rootView, id);
      if (meOrdersCountText == null) {
        break missingId;
      }

      id = R.id.me_switch_role_btn;
      final LinearLayout meSwitchRoleBtn = ViewBindings.findChildViewById(rootView, id);
      if (meSwitchRoleBtn == null) {
        break missingId;
      }

      id = R.id.me_switch_role_text;
      final TextView meSwitchRoleText = ViewBindings.findChildViewById(rootView, id);
      if (meSwitchRoleText == null) {
        break missingId;
      }

      // rootView and fragmentContainer receive the same instance.
      return new FragmentMeBinding((ConstraintLayout) rootView, fragmentContainer, meCardOrders,
          meCardWallet, meHeaderView, meOrdersCountText, meSwitchRoleBtn, meSwitchRoleText);
    }
    // getResourceName supplies the readable id name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
