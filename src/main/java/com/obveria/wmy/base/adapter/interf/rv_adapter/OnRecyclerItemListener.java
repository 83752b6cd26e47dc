/*
 * Callback for a row click, given the adapter, the clicked row view and its item.
 */
package com.obveria.wmy.base.adapter.interf.rv_adapter;

import android.view.View;

import com.obveria.wmy.base.adapter.RecyclerBaseAdapter;

public interface OnRecyclerItemListener<T> {
    void onItemClick(RecyclerBaseAdapter adapter, View itemView, T data);
}
