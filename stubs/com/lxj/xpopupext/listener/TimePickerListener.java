/* Stand-in for XPopupExt (com.lxj.xpopupext), which no registry serves: only the members this app calls. */
package com.lxj.xpopupext.listener;

import android.view.View;

import java.util.Date;

/** Callbacks of TimePickerPopup. */
public interface TimePickerListener {

    /** A wheel moved; date is the date now shown. */
    void onTimeChanged(Date date);

    /** The confirm button was pressed; view is that button. */
    void onTimeConfirm(Date date, View view);

    void onCancel();
}
