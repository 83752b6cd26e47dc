// Replacement for the XPopup library, written for this app: cancel button listener.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
