/* Stand-in for XPopupExt (com.lxj.xpopupext), which no registry serves: only the members this app calls. */
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lxj.xpopupext.R;

/** Builds the shared picker layout: a cancel/confirm bar, a divider line, then a row of wheels. */
final class PickerViews {

    private PickerViews() {
    }

    /** Fills parent with the bar and divider and returns the (empty) row the wheels go into. */
    static LinearLayout build(ViewGroup parent, int dividerColor,
                              View.OnClickListener onCancel, View.OnClickListener onConfirm) {
        Context context = parent.getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(button(context, R.id.btnCancel, "取消", Color.GRAY, onCancel));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(button(context, R.id.btnConfirm, "确定", 0xFF1E88E5, onConfirm));
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        column.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int pad = dp(context, 16);
        wheels.setPadding(pad, pad, pad, pad);
        column.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        parent.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return wheels;
    }

    /** Adds a non-editable wheel (and a label after it, when label is not null) to the row. */
    static NumberPicker addWheel(LinearLayout wheels, int min, int max, int value, String label) {
        Context context = wheels.getContext();
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null) {
            TextView text = new TextView(context);
            text.setText(label);
            text.setPadding(dp(context, 4), 0, dp(context, 8), 0);
            wheels.addView(text);
        }
        return picker;
    }

    private static AppCompatTextView button(Context context, int id, String text, int color,
                                            View.OnClickListener listener) {
        AppCompatTextView button = new AppCompatTextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int pad = dp(context, 16);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
