/* Stand-in for XPopupExt (com.lxj.xpopupext), which no registry serves: only the members this app calls. */
package com.lxj.xpopupext.listener;

/** Callbacks of CommonPickerPopup. */
public interface CommonPickerListener {

    /** The confirm button was pressed with the item at index (its text is data) chosen. */
    void onItemSelected(int index, String data);

    void onCancel();
}
