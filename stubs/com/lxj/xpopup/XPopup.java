/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls. */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/** Entry point: {@code new XPopup.Builder(context).asCustom(popup).show()}. */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {

        /** The popup carries its own context, so the builder needs nothing from this one. */
        public Builder(Context context) {
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
