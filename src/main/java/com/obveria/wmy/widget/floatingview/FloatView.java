/*
 * A floating view that inflates view_floating into itself and lets callers change its cover image.
 * Each touch is passed to FloatRootView first.
 */
package com.obveria.wmy.widget.floatingview;

import android.content.Context;
import android.view.MotionEvent;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obveria.wmy.R;

public class FloatView extends FloatRootView  {
    private RoundedImageView ivCover;

    public FloatView(Context context) {
        super(context, null);
        inflate(getContext(), R.layout.view_floating, this);
        ivCover = findViewById(R.id.iv_cover);
    }



    public void setIconImage(int resourceID) {
        ivCover.setImageResource(resourceID);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event != null) {
            event.getAction();
        }
        // Returning true on every event consumes the whole gesture, so it is not passed on to
        // views underneath.
        return true;
    }

}
