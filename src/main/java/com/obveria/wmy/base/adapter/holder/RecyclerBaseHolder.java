package com.obveria.wmy.base.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseHolder<T> extends RecyclerView.ViewHolder {
    /**
     * The item bound at this position, set by the adapter before bindHolder.
     */
    public T mData;

    public RecyclerBaseHolder(View itemView, Context context, RecyclerView.Adapter adapter) {
        super(itemView);
    }

    public abstract void bindHolder(int position);
}
