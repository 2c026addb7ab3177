/* Stand-in for XPopupExt (com.lxj.xpopupext), which no registry serves: only the members this app calls. */
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom popup with year / month / day wheels. It starts on today, offers the years from 100
 * before to 100 after the current one, and on confirm reports the chosen day (at 00:00) to the
 * listener. The buttons carry the ids R.id.btnCancel and R.id.btnConfirm.
 */
public class TimePickerPopup extends BasePopupView {

    /** Colour of the line between the button bar and the wheels; set it before onCreate(). */
    protected int dividerColor = 0xFFE5E5E5;

    private TimePickerListener timePickerListener;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private Calendar defaultDate;

    public TimePickerPopup(Context context) {
        super(context);
    }

    /** The date the wheels start on; today when none is set. */
    public TimePickerPopup setDefaultDate(Calendar date) {
        this.defaultDate = date;
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener listener) {
        this.timePickerListener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout wheels = PickerViews.build(getPopupContentView(), dividerColor,
                v -> {
                    dismiss();
                    if (timePickerListener != null) {
                        timePickerListener.onCancel();
                    }
                },
                v -> {
                    dismiss();
                    if (timePickerListener != null) {
                        timePickerListener.onTimeConfirm(selectedDate(), v);
                    }
                });
        Calendar today = defaultDate != null ? defaultDate : Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = PickerViews.addWheel(wheels, thisYear - 100, thisYear + 100, year, "年");
        monthPicker = PickerViews.addWheel(wheels, 1, 12, today.get(Calendar.MONTH) + 1, "月");
        dayPicker = PickerViews.addWheel(wheels, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH),
                today.get(Calendar.DAY_OF_MONTH), "日");
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> {
            if (picker != dayPicker) {
                dayPicker.setMaxValue(daysInMonth(yearPicker.getValue(), monthPicker.getValue()));
            }
            if (timePickerListener != null) {
                timePickerListener.onTimeChanged(selectedDate());
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Date selectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return calendar.getTime();
    }
}
