/*
 * Tracks a drag inside onTouchEvent. ACTION_DOWN records the finger's screen position and the
 * view's own position. ACTION_MOVE moves the view by the finger's offset once that offset passes
 * the touch slop, keeping it inside the parent. ACTION_UP reports a click only if no drag
 * happened. The moved flag, reset on each down, carries the gesture's state between these events,
 * and both listeners are optional.
 */
package com.obveria.wmy.widget.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.obveria.wmy.widget.floatingview.listener.FloatClickListener;
import com.obveria.wmy.widget.floatingview.listener.FloatMoveListener;

/**
 * A view the user can drag within its parent; a touch without a drag counts as a click.
 */
public class FloatRootView extends FrameLayout {
    private FloatClickListener clickListener;
    private FloatMoveListener moveListener;
    private final int touchSlop;
    /**
     * Raw screen coordinates are used for the finger because they do not shift as the view itself
     * moves, unlike coordinates relative to the view.
     */
    private float downX, downY, startX, startY;
    private boolean moved;

    public FloatRootView(Context context) {
        this(context, null);
    }

    public FloatRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The scaled slop is the system's distance, in pixels, that a finger may drift before a
        // touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFloatClickListener(FloatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFloatMoveListener(FloatMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Small jitter is ignored until the finger first moves the slop distance away from
                // the down point. Once moved is set, every later move drags, even back inside the
                // slop. For example, with slop 24, dx 10 and dy 20 give a hypot of about 22.4, so
                // nothing moves yet.
                if (!moved && Math.hypot(dx, dy) < touchSlop) break;
                moved = true;
                if (getParent() instanceof View) {
                    View parent = (View) getParent();
                    // Clamping keeps the whole view inside the parent. With a parent 1080 wide and
                    // a view 180 wide, x stays between 0 and 900.
                    setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight())));
                }
                if (moveListener != null) moveListener.onMove(this);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && clickListener != null) clickListener.onClick(this);
                break;
        }
        // Returning true for every event, including ACTION_DOWN, is what routes the rest of the
        // gesture to this view. ACTION_CANCEL is not handled, so a cancelled gesture leaves the
        // view where it was dragged and reports no click.
        return true;
    }
}
