/*
 * Base RecyclerView adapter that owns a list of items, inflates each row from getLayoutId for its
 * view type, and hands the row to the subclass's createViewHolder. On bind it stores the item on
 * the holder, calls bindHolder, and sets a row click that passes the adapter, the view and the
 * item to an optional listener. Item count is the list size; callers change the list through
 * getDatas and must notify the adapter, as RecyclerView requires.
 */
package com.obveria.wmy.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.wmy.base.adapter.holder.RecyclerBaseHolder;
import com.obveria.wmy.base.adapter.interf.rv_adapter.OnRecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseAdapter<T, VH extends RecyclerBaseHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Final and returned as is by getDatas, so callers edit this one list in place.
     */
    private final List<T> datas = new ArrayList<>();
    private OnRecyclerItemListener<T> listener;

    public List<T> getDatas() {
        return datas;
    }

    public int getSize() {
        return datas.size();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public abstract int getLayoutId(int viewType);

    public abstract VH createViewHolder(View itemView, Context context, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(view, parent.getContext(), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Positions past the data (such as a trailing add cell) get a null item.
        final T data = position < datas.size() ? datas.get(position) : null;
        holder.mData = data;
        holder.bindHolder(position);
        // A fresh listener on each bind captures this row's item, while the listener field is read
        // at click time, so a later setOnItemClickListener also applies to rows already bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(RecyclerBaseAdapter.this, v, data);
                }
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerItemListener<T> listener) {
        this.listener = listener;
    }
}
