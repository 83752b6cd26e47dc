/*
 * Callback interface that receives the floating root view when it is clicked.
 */
package com.obveria.wmy.widget.floatingview.listener;

import com.obveria.wmy.widget.floatingview.FloatRootView;

public interface FloatClickListener {

    /**
     * 点击
     */
    void onClick(FloatRootView floatRootView);
}
