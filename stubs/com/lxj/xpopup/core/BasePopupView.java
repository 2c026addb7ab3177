/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls. */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup shown as a Dialog docked at the bottom of the screen. Subclasses build their views into
 * {@link #getPopupContentView()} in {@link #onCreate()}, which runs once, on the first show().
 */
public abstract class BasePopupView {

    private final Context context;
    private final FrameLayout contentView;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        this.context = context;
        this.contentView = new FrameLayout(context);
        contentView.setBackgroundColor(Color.WHITE);
    }

    public Context getContext() {
        return context;
    }

    /** The view that holds the popup's content. */
    protected FrameLayout getPopupContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** Builds the content; runs once, before the popup is first shown. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            onCreate();
        }
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
