/*
 * Supplies list rows by inflating door_more_list, and reuses a recycled row through the holder
 * stored in its tag; neither the position nor the list contents change what a row shows.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseAdapter;

import java.util.List;

public class DoorMoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * The context is kept here instead of being passed to the base constructor, and getView
     * inflates rows with this copy.
     */
    public DoorMoreAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.door_more_list, null);
            convertView.setTag(mHolder);//把ViewHolder类对象viewHolder与convertView相关联
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;
    }
}
