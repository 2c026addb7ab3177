/*
 * Looks up the eight child views of the R.layout.common_pelleza_title_bar layout and keeps them,
 * with the root view, in final fields for direct access. inflate attaches the layout to a non-null
 * parent and passes that parent to bind, so the parent becomes the root. bind checks each id in a
 * fixed order and stops at the first one not found, reporting that id by resource name in a
 * NullPointerException.
 */
package com.pelleza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.common.R;
import com.pelleza.common.views.PelleZaButton;

public final class CommonPellezaTitleBarBinding implements ViewBinding {
    public final PelleZaButton pellezaTitleBarActionBtn;
    public final ImageView pellezaTitleBarActionIcon;
    public final RelativeLayout pellezaTitleBarActionIconLayout;
    public final ImageView pellezaTitleBarCloseBtn;
    public final TextView pellezaTitleBarCloseText;
    /**
     * Typed only as View, so the indicator can be any view class.
     */
    public final View pellezaTitleBarIndicator;
    public final TextView pellezaTitleBarTitle;
    public final LinearLayout pellezaTitleLayout;
    private final View rootView;

    private CommonPellezaTitleBarBinding(View view, PelleZaButton pelleZaButton, ImageView imageView, RelativeLayout relativeLayout, ImageView imageView2, TextView textView, View view2, TextView textView2, LinearLayout linearLayout) {
        this.rootView = view;
        this.pellezaTitleBarActionBtn = pelleZaButton;
        this.pellezaTitleBarActionIcon = imageView;
        this.pellezaTitleBarActionIconLayout = relativeLayout;
        this.pellezaTitleBarCloseBtn = imageView2;
        this.pellezaTitleBarCloseText = textView;
        this.pellezaTitleBarIndicator = view2;
        this.pellezaTitleBarTitle = textView2;
        this.pellezaTitleLayout = linearLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static CommonPellezaTitleBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout is attached to the parent and bind then searches that parent, so the returned
        // binding's root is the parent itself; a null parent throws a NullPointerException with
        // message "parent".
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.common_pelleza_title_bar, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    public static CommonPellezaTitleBarBinding bind(View view) {
        View findChildViewById;
        // Holds the id of the view currently looked up, so a missing one can be reported
        int viewId = R.id.pelleza_title_bar_action_btn;
        // Each lookup is followed by a null check, and the nesting means later ids are searched
        // only once all earlier ones were found.
        PelleZaButton pelleZaButton = (PelleZaButton) ViewBindings.findChildViewById(view, viewId);
        if (pelleZaButton != null) {
            viewId = R.id.pelleza_title_bar_action_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
            if (imageView != null) {
                viewId = R.id.pelleza_title_bar_action_icon_layout;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, viewId);
                if (relativeLayout != null) {
                    viewId = R.id.pelleza_title_bar_close_btn;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, viewId);
                    if (imageView2 != null) {
                        viewId = R.id.pelleza_title_bar_close_text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
                        // viewId is assigned inside the condition so that, if the indicator lookup
                        // returns null, the exception below names the indicator rather than the
                        // close text.
                        if (textView != null && (findChildViewById = ViewBindings.findChildViewById(view, (viewId = R.id.pelleza_title_bar_indicator))) != null) {
                            viewId = R.id.pelleza_title_bar_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (textView2 != null) {
                                viewId = R.id.pelleza_title_layout;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                                if (linearLayout != null) {
                                    // Reached only when all eight lookups returned non-null views.
                                    return new CommonPellezaTitleBarBinding(view, pelleZaButton, imageView, relativeLayout, imageView2, textView, findChildViewById, textView2, linearLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the last id searched, which is the first one not found; for example,
        // if the close button is absent, the message ends with the resource name of
        // pelleza_title_bar_close_btn.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
