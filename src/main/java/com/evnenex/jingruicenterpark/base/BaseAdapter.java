/*
 * List-backed ListView adapter base. Count and items come straight from the held list, and the
 * position is used as the id. clear and addAll change that same list, then ask attached views to
 * redraw.
 */
package com.evnenex.jingruicenterpark.base;

import android.content.Context;

import java.util.List;

/**
 * ListView 适配器的父类：数据为一个 List，子类实现 getView。
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Context context;
    private final List mList;

    public BaseAdapter(Context context, List list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Leaves context null, so subclasses built this way must not rely on it.
     */
    public BaseAdapter(List list) {
        this(null, list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
