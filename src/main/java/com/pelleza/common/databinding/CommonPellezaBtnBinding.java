/*
 * Wraps the view tree of the R.layout.common_pelleza_btn layout, exposing its root and the
 * TextView with id presence_btn_text; inflate adds the layout into a parent and then binds that
 * parent, so the parent becomes the root.
 */
package com.pelleza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.common.R;

public final class CommonPellezaBtnBinding implements ViewBinding {
    private final View rootView;
    public final TextView presenceBtnText;

    private CommonPellezaBtnBinding(View view, TextView textView) {
        this.rootView = view;
        this.presenceBtnText = textView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static CommonPellezaBtnBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent throws a NullPointerException with message "parent", because the layout
        // must be attached to it and it is then used as the root.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.common_pelleza_btn, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    public static CommonPellezaBtnBinding bind(View view) {
        // The lookup searches the children of view, so view must be an ancestor of the text view,
        // not the text view itself.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.presence_btn_text);
        if (textView != null) {
            return new CommonPellezaBtnBinding(view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.presence_btn_text)));
    }
}
