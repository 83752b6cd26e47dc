// Replacement for the XPopup library, written for this app: options set through XPopup.Builder.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean moveUpToKeyboard;
    public boolean isCenterHorizontal;
    public int offsetY;
}
