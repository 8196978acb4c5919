/*
 * Inflates a notice row for each position, reuses recycled rows through the holder in the view
 * tag, and makes each row's detail image open WuYeDetailActivity.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.activity.WuYeDetailActivity;
import com.evnenex.jingruicenterpark.base.BaseAdapter;

import java.util.List;

public class WuYeTongZhiAdapter extends BaseAdapter {
    public WuYeTongZhiAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.wuye_item_tongzhi, null);
            mHolder.wuye_xiangqing = (ImageView) convertView
                    .findViewById(R.id.wuye_xiangqing);
            convertView.setTag(mHolder);//把ViewHolder类对象viewHolder与convertView相关联
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The Intent carries no extras, so every row opens the same detail screen whatever its
        // position. The listener is set on each bind, including for recycled rows.
        mHolder.wuye_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WuYeDetailActivity.class));
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView wuye_xiangqing;
    }
}
