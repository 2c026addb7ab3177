/*
 * Holds typed references to the fifteen child views of the popup_order_book_detail layout, whose
 * root is a ScrollView: three Buttons, an ImageView, an ExpandableTextView, four TextViews, two
 * LinearLayouts and four SingleSelectToggleGroup selectors. The inflate overloads inflate the
 * layout and delegate to bind, which resolves the ids one after another in alphabetical order and
 * builds the binding only if every lookup returns a view. An absent id stops the remaining lookups
 * and raises a NullPointerException carrying that id's resource name. The fields are public and
 * final, set once by the private constructor.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

public final class PopupOrderBookDetailBinding implements ViewBinding {
    /**
     * The ScrollView returned by getRoot; bind casts the root to ScrollView only after all
     * lookups, so a root of another type fails then with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button bookBtn;

    @NonNull
    public final ImageView bookCardCover;

    @NonNull
    public final ExpandableTextView bookCardDescView;

    @NonNull
    public final TextView bookCardLocationInfo;

    @NonNull
    public final TextView bookCardTitle;

    /**
     * One of four SingleSelectToggleGroup fields. This class sets no selection or listener on any
     * of them; a caller that needs one must attach it through this reference.
     */
    @NonNull
    public final SingleSelectToggleGroup dateSelector;

    @NonNull
    public final SingleSelectToggleGroup durationSelector;

    @NonNull
    public final SingleSelectToggleGroup locationSelector;

    @NonNull
    public final Button myActivityEditBtn;

    @NonNull
    public final LinearLayout myActivityEditContainer;

    @NonNull
    public final Button myActivityStatusBtn;

    @NonNull
    public final TextView priceDetailActivity;

    @NonNull
    public final TextView priceDetailTraffic;

    @NonNull
    public final LinearLayout priceDetailsLayout;

    @NonNull
    public final SingleSelectToggleGroup timeSelector;

    /**
     * Private, so the only way to get an instance is bind, which has checked all fifteen looked-up
     * views against null first.
     */
    private PopupOrderBookDetailBinding(@NonNull ScrollView rootView, @NonNull Button bookBtn,
            @NonNull ImageView bookCardCover, @NonNull ExpandableTextView bookCardDescView,
            @NonNull TextView bookCardLocationInfo, @NonNull TextView bookCardTitle,
            @NonNull SingleSelectToggleGroup dateSelector, @NonNull SingleSelectToggleGroup durationSelector,
            @NonNull SingleSelectToggleGroup locationSelector, @NonNull Button myActivityEditBtn,
            @NonNull LinearLayout myActivityEditContainer, @NonNull Button myActivityStatusBtn,
            @NonNull TextView priceDetailActivity, @NonNull TextView priceDetailTraffic,
            @NonNull LinearLayout priceDetailsLayout, @NonNull SingleSelectToggleGroup timeSelector) {
        this.rootView = rootView;
        this.bookBtn = bookBtn;
        this.bookCardCover = bookCardCover;
        this.bookCardDescView = bookCardDescView;
        this.bookCardLocationInfo = bookCardLocationInfo;
        this.bookCardTitle = bookCardTitle;
        this.dateSelector = dateSelector;
        this.durationSelector = durationSelector;
        this.locationSelector = locationSelector;
        this.myActivityEditBtn = myActivityEditBtn;
        this.myActivityEditContainer = myActivityEditContainer;
        this.myActivityStatusBtn = myActivityStatusBtn;
        this.priceDetailActivity = priceDetailActivity;
        this.priceDetailTraffic = priceDetailTraffic;
        this.priceDetailsLayout = priceDetailsLayout;
        this.timeSelector = timeSelector;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Leaves the root without a parent; with no parent the inflater cannot build layout params for
     * it, so the caller must supply them when adding it.
     */
    @NonNull
    public static PopupOrderBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupOrderBookDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true the root is attached by
        // addView below instead, which requires a non-null parent.
        View root = inflater.inflate(R.layout.popup_order_book_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already-inflated tree with a ScrollView root, not only one from inflate. The
     * lookup order decides which id the error names: with both date_selector and time_selector
     * absent, the break fires at date_selector, the sixth lookup, and time_selector is never
     * searched.
     */
    @NonNull
    public static PopupOrderBookDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.book_btn;
            Button bookBtn = ViewBindings.findChildViewById(rootView, id);
            if (bookBtn == null) {
                break missingId;
            }

            id = R.id.book_card_cover;
            ImageView bookCardCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCardCover == null) {
                break missingId;
            }

            id = R.id.book_card_desc_view;
            ExpandableTextView bookCardDescView = ViewBindings.findChildViewById(rootView, id);
            if (bookCardDescView == null) {
                break missingId;
            }

            id = R.id.book_card_location_info;
            TextView bookCardLocationInfo = ViewBindings.findChildViewById(rootView, id);
            if (bookCardLocationInfo == null) {
                break missingId;
            }

            id = R.id.book_card_title;
            TextView bookCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookCardTitle == null) {
                break missingId;
            }

            id = R.id.date_selector;
            SingleSelectToggleGroup dateSelector = ViewBindings.findChildViewById(rootView, id);
            if (dateSelector == null) {
                break missingId;
            }

            id = R.id.duration_selector;
            SingleSelectToggleGroup durationSelector = ViewBindings.findChildViewById(rootView, id);
            if (durationSelector == null) {
                break missingId;
            }

            id = R.id.location_selector;
            SingleSelectToggleGroup locationSelector = ViewBindings.findChildViewById(rootView, id);
            if (locationSelector == null) {
                break missingId;
            }

            id = R.id.my_activity_edit_btn;
            Button myActivityEditBtn = ViewBindings.findChildViewById(rootView, id);
            if (myActivityEditBtn == null) {
                break missingId;
            }

            id = R.id.my_activity_edit_container;
            LinearLayout myActivityEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (myActivityEditContainer == null) {
                break missingId;
            }

            id = R.id.my_activity_status_btn;
            Button myActivityStatusBtn = ViewBindings.findChildViewById(rootView, id);
            if (myActivityStatusBtn == null) {
                break missingId;
            }

            id = R.id.price_detail_activity;
            TextView priceDetailActivity = ViewBindings.findChildViewById(rootView, id);
            if (priceDetailActivity == null) {
                break missingId;
            }

            id = R.id.price_detail_traffic;
            TextView priceDetailTraffic = ViewBindings.findChildViewById(rootView, id);
            if (priceDetailTraffic == null) {
                break missingId;
            }

            id = R.id.price_details_layout;
            LinearLayout priceDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceDetailsLayout == null) {
                break missingId;
            }

            id = R.id.time_selector;
            SingleSelectToggleGroup timeSelector = ViewBindings.findChildViewById(rootView, id);
            if (timeSelector == null) {
                break missingId;
            }

            // Only this line casts the root, so a missing view is always reported before a root
            // that is not a ScrollView.
            return new PopupOrderBookDetailBinding((ScrollView) rootView, bookBtn, bookCardCover, bookCardDescView,
                    bookCardLocationInfo, bookCardTitle, dateSelector, durationSelector, locationSelector,
                    myActivityEditBtn, myActivityEditContainer, myActivityStatusBtn, priceDetailActivity,
                    priceDetailTraffic, priceDetailsLayout, timeSelector);
        }
        // id holds the id whose lookup returned null, since every path here comes from a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
