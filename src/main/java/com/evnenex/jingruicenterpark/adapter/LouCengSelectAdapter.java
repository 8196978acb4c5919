/*
 * Lists floor labels as strings and marks one of them as selected with an active circle icon. A
 * tap on a row's container records that position and rebinds all rows so that only it shows the
 * active icon. The tap is then passed to the parent AdapterView's item click handling.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseAdapter;

import java.util.List;

public class LouCengSelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the selected row index, which starts at 0, so the first floor shows as active before
     * any tap. With floors 1F, 2F and 3F, tapping 3F sets it to 2, and after rebinding only row 2
     * shows door_yuan_active.
     */
    private int indexPosition;
    private List<String> list;

    public LouCengSelectAdapter(Context context, List<String> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.louceng_item, null);
            mHolder.louceng_item = (ImageView) convertView
                    .findViewById(R.id.louceng_item);
            mHolder.txt_louceng = (TextView) convertView
                    .findViewById(R.id.txt_louceng);
            mHolder.louceng_item_rel = (RelativeLayout) convertView.
                    findViewById(R.id.louceng_item_rel);
            convertView.setTag(mHolder);//把ViewHolder类对象viewHolder与convertView相关联
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is attached again on each bind, so the captured position matches the row
        // this recycled view now shows. The parent must be an AdapterView for the cast, and the
        // position is also passed as the item id.
        mHolder.louceng_item_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is remembered here; notifyDataSetChanged rebinds every row so the
                // old icon switches back. The cell takes the tap, so it hands it on to the grid.
                indexPosition = position;
                notifyDataSetChanged();
                ((AdapterView) parent).performItemClick(v, position, position);
            }
        });
        // Both branches set the icon, so a recycled view never keeps the previous row's selection
        // state.
        if (indexPosition == position) {
            mHolder.louceng_item.setImageResource(R.drawable.door_yuan_active);
        } else {
            mHolder.louceng_item.setImageResource(R.drawable.door_yuan);
        }
        mHolder.txt_louceng.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        ImageView louceng_item;
        public TextView txt_louceng;
        RelativeLayout louceng_item_rel;
    }
}
