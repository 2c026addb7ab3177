/*
 * Holds typed references to the two views of the popup_bio_edit layout, an EditText and a Button
 * under a LinearLayout root. The inflate overloads inflate that layout and pass the root to bind,
 * which looks up both ids and throws a NullPointerException naming the first one absent. It looks
 * up the same two ids as PopupNameEditBinding, but from a different layout resource.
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

public final class PopupBioEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editProfileNameEdit;

    @NonNull
    public final Button nameEditConfirmButton;

    /**
     * Private; only bind creates instances, after both lookups succeeded.
     */
    private PopupBioEditBinding(@NonNull LinearLayout rootView, @NonNull EditText editProfileNameEdit,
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
    public static PopupBioEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupBioEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the root is added once, by addView below when attachToParent
        // is true; that path needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_bio_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If edit_profile_name_edit is missing, name_edit_confirm_button is never looked up and the
     * message names edit_profile_name_edit.
     */
    @NonNull
    public static PopupBioEditBinding bind(@NonNull View rootView) {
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

            // The cast to LinearLayout comes only after both lookups pass, so a missing view is
            // reported before a root of the wrong type.
            return new PopupBioEditBinding((LinearLayout) rootView, editProfileNameEdit, nameEditConfirmButton);
        }
        // id still holds the id of the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
