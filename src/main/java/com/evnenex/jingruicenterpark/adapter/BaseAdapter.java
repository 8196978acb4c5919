/*
 * RecyclerView adapter base holding an optional click listener. Subclasses call the listener from
 * their row views and must check it for null, since it stays null until setItemClickListener is
 * called.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 适配器的父类：列表项点击交给 OnItemClickListener。
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
