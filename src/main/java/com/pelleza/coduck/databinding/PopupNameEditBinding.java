/*
 * Holds typed references to the EditText and confirm Button of the popup_name_edit layout, whose
 * root is a LinearLayout. Inflating goes through inflate, which hands the new root to bind; bind
 * finds both views by id and raises a NullPointerException with the resource name of whichever is
 * absent first. Its two ids match those in PopupBioEditBinding; only the inflated layout differs.
 */
package com.pelleza.coduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelleza.coduck.R;

public final class PopupNameEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editProfileNameEdit;

    @NonNull
    public final Button nameEditConfirmButton;

    /**
     * Only bind calls this, and only once both views were found.
     */
    private PopupNameEditBinding(@NonNull LinearLayout rootView, @NonNull EditText editProfileNameEdit,
            @NonNull Button nameEditConfirmButton) {
        this.rootView = rootView;
        this.editProfileNameEdit = editProfileNameEdit;
        this.nameEditConfirmButton = nameEditConfirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupNameEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupNameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here; the root is attached by addView below,
        // so attachToParent true with a null parent cannot work.
        View root = inflater.inflate(R.layout.popup_name_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any already-inflated tree holding both ids. edit_profile_name_edit is checked first,
     * so when both are absent the error names it.
     */
    @NonNull
    public static PopupNameEditBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.edit_profile_name_edit;
            EditText editProfileNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (editProfileNameEdit == null) {
                break missingId;
            }

            id = R.id.name_edit_confirm_button;
            Button nameEditConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (nameEditConfirmButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after both lookups; any other root type
            // throws ClassCastException.
            return new PopupNameEditBinding((LinearLayout) rootView, editProfileNameEdit, nameEditConfirmButton);
        }
        // Only a break reaches this line, leaving id set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
