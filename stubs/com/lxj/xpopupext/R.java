/* Stand-in for XPopupExt (com.lxj.xpopupext), which no registry serves: only the members this app calls. */
package com.lxj.xpopupext;

/** Ids of the picker popups' buttons, which are built in code and given these ids. */
public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        // Package id 0x7e is never handed out by aapt to this app, so these cannot clash.
        public static final int btnCancel = 0x7e0a0001;
        public static final int btnConfirm = 0x7e0a0002;
    }
}
