/*
 * Contract for managing a floating view; every operation except getView returns FloatingManage, so
 * calls can be chained.
 */
package com.obveria.wmy.widget.floatingview.listener;

import com.obveria.wmy.widget.floatingview.FloatView;
import com.obveria.wmy.widget.floatingview.FloatingManage;

public interface IFloatingView {

    FloatingManage icon(int id);

    FloatingManage visibility();

    FloatingManage toast(String text);

    FloatingManage remove();

    FloatingManage add();

    FloatView getView();

}
