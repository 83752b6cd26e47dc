/*
 * Spaces the items of a RecyclerView grid and paints those gaps. getItemOffsets reserves space to
 * the left, right and above each cell, based on its column and row. onDraw then fills the reserved
 * left, right and top strips of each visible child in the paint's colour. A layout manager other
 * than GridLayoutManager is treated as a single column.
 */
package com.obveria.wmy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps of space px between grid cells (and between rows), painted in the given colour.
 */
public class ItemGridDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint = new Paint();

    public ItemGridDecoration(Context context, int space, int colorRes) {
        this.space = space;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // Taking the column from the adapter position holds only while each item takes exactly one
        // span.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        // The left and right shares add up so that neighbouring cells split the gap evenly. With
        // space 30 and 3 columns, column 0 gets 0 and 20, column 1 gets 10 and 10, and column 2
        // gets 20 and 0, leaving 30 between each pair.
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get a top gap, so there is no space above the first row.
        if (position >= spanCount) outRect.top = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Three strips are painted per child: the left margin, the right margin and the top.
            // Each runs between the decorated bounds and the child's own edges.
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
        }
    }
}
