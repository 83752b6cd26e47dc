/*
 * Callback interface that receives the floating root view when it moves.
 */
package com.obveria.wmy.widget.floatingview.listener;

import com.obveria.wmy.widget.floatingview.FloatRootView;

public interface FloatMoveListener {

    /**
     * 移动回调
     */
    void onMove(FloatRootView floatRootView);
}
