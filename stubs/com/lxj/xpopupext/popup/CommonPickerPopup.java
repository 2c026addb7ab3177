/* Stand-in for XPopupExt (com.lxj.xpopupext), which no registry serves: only the members this app calls. */
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopupext.listener.CommonPickerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom popup with one wheel over the given strings; on confirm it reports the chosen index and
 * text to the listener. Data and current item must be set before the popup is shown.
 */
public class CommonPickerPopup extends BasePopupView {

    private final List<String> data = new ArrayList<>();
    private int currentItem;
    private CommonPickerListener commonPickerListener;
    private NumberPicker picker;

    public CommonPickerPopup(Context context) {
        super(context);
    }

    public CommonPickerPopup setPickerData(List<String> list) {
        data.clear();
        data.addAll(list);
        return this;
    }

    public CommonPickerPopup setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    public CommonPickerPopup setCommonPickerListener(CommonPickerListener listener) {
        this.commonPickerListener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout wheels = PickerViews.build(getPopupContentView(), 0xFFE5E5E5,
                v -> {
                    dismiss();
                    if (commonPickerListener != null) {
                        commonPickerListener.onCancel();
                    }
                },
                v -> {
                    dismiss();
                    if (commonPickerListener != null && picker != null) {
                        int index = picker.getValue();
                        commonPickerListener.onItemSelected(index, data.get(index));
                    }
                });
        if (!data.isEmpty()) {
            picker = PickerViews.addWheel(wheels, 0, data.size() - 1, currentItem, null);
            picker.setDisplayedValues(data.toArray(new String[0]));
        }
    }
}
