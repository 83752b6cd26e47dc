/*
 * Drives a picture-upload grid where each chosen File fills one square cell and one extra trailing
 * cell shows the add icon. The cell size is worked out once from the grid width and applied when
 * holders are created and when hidden cells become visible again. Positions from MAX_PHOTO_NUM
 * onward are collapsed to zero size, so with a limit of 1 a single chosen picture takes the place
 * of the add cell. Tapping a cell's delete icon removes that file from the adapter's list and
 * refreshes the whole grid.
 */
package com.obveria.wmy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.wmy.R;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.adapter.RecyclerBaseAdapter;
import com.obveria.wmy.base.adapter.holder.RecyclerBaseHolder;
import com.obveria.wmy.utils.GlideUtil;
import com.obveria.wmy.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * 上传九宫格适配器
 */

public class UploadNinePicAdapter extends RecyclerBaseAdapter<File, RecyclerBaseHolder> {

    /**
     * Because this is public and static, a change to it affects every instance, and each holder
     * reads it again on every bind.
     */
    public static int MAX_PHOTO_NUM = 1;//可显示的位置数量(含添加按钮)
    /**
     * The side length in pixels shared by all cells. Holders read it back through their adapter
     * reference.
     */
    private int calculateItemWith;

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;//末尾的添加按钮占一个位置，所以需要+1
    }

    /**
     * For example, a 900 px grid gives 300 minus 5 dp in pixels. A grid narrower than about 15 dp
     * makes this zero or negative, and then createViewHolder keeps the inflated size.
     */
    public UploadNinePicAdapter(int gridWith) {
        this.calculateItemWith = gridWith / 3 - Utils.dip2px(MyApplication.getContext(), 5);//根据父容器的宽度，计算出每个Item的宽度
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_upload_nine_pic;
    }

    @Override
    public RecyclerBaseHolder createViewHolder(View itemViews, Context context, int viewType) {
        //修改itemView的宽高
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemViews.getLayoutParams();
        // Resizing is skipped when the size is not positive or already matches, which saves a
        // layout pass. The 5 dp top margin is only set when a resize happens.
        if (calculateItemWith > 0 && calculateItemWith != layoutParams.width) {
            layoutParams.height = calculateItemWith;
            layoutParams.width = calculateItemWith;

            layoutParams.topMargin = Utils.dip2px(MyApplication.getContext(), 5);
            itemViews.requestLayout();
        }
        // The holder gets this adapter so that it can read the cell size, the file count and the
        // data list.
        return new UploadNinePicHolder(itemViews, context, this);
    }

    public static class UploadNinePicHolder extends RecyclerBaseHolder<File> implements View.OnClickListener {

        private final ImageView iv_picture;
        private final ImageView iv_del;
        private final UploadNinePicAdapter recyclerBaseAdapter;

        /**
         * The adapter is cast to UploadNinePicAdapter, so this holder only works with that
         * adapter.
         */
        public UploadNinePicHolder(View itemView, Context context, RecyclerView.Adapter adapter) {
            super(itemView, context, adapter);

            recyclerBaseAdapter = (UploadNinePicAdapter) adapter;

            iv_picture = itemView.findViewById(R.id.iv_picture);
            iv_del = itemView.findViewById(R.id.iv_del);

            iv_del.setOnClickListener(this);
        }

        @Override
        public void bindHolder(final int position) {

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            // Sizes change only when the visibility actually switches, so repeated binds skip
            // requestLayout. A collapsed cell is set to 0 by 0 so that it leaves no gap in the
            // grid.
            if (position >= MAX_PHOTO_NUM) {//多余的view隐藏
                if (itemView.getVisibility() != View.GONE) {
                    itemView.setVisibility(View.GONE);

                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    itemView.requestLayout();
                }
            } else {
                if (itemView.getVisibility() != View.VISIBLE) {
                    itemView.setVisibility(View.VISIBLE);

                    // Restores the square size when a collapsed cell becomes visible again,
                    // because the view may be recycled from a hidden position.
                    layoutParams.height = recyclerBaseAdapter.calculateItemWith;
                    layoutParams.width = recyclerBaseAdapter.calculateItemWith;
                    itemView.requestLayout();
                }
                // When getSize() equals the file count, this is the trailing add cell. With no
                // files, position 0 becomes the add cell; with one file, position 0 shows that
                // file and its delete icon.
                if (position == recyclerBaseAdapter.getSize()) {//根据getSize来判断是否显示删除按钮
                    if (iv_del.getVisibility() != View.GONE)
                        iv_del.setVisibility(View.GONE);
                    GlideUtil.load(R.mipmap.icon_upload_nine, iv_picture);
                } else {
                    if (iv_del.getVisibility() != View.VISIBLE)
                        iv_del.setVisibility(View.VISIBLE);
                    // mData is the File bound to this holder, the same object that onClick looks
                    // for when removing.
                    GlideUtil.load( mData, iv_picture);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Removal looks up the file itself instead of using the position, so an out-of-date
            // position cannot remove the wrong file. If the file is no longer in the list nothing
            // happens, and if equal files appear twice the first one is removed.
            List<File> datas = recyclerBaseAdapter.getDatas();
            int indexOf = datas.indexOf(mData);
            if (indexOf >= 0) {
                datas.remove(indexOf);
                // A full refresh rebinds every cell, so the add cell comes back into view once the
                // count drops below MAX_PHOTO_NUM.
                recyclerBaseAdapter.notifyDataSetChanged();
            }
        }
    }
}
