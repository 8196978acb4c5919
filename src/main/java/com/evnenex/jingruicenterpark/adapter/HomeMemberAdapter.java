/*
 * Shows family members in swipeable rows with a delete button behind the swipe; each member is a
 * Map holding name, mobilePhone and projectCode. The accountType string decides what a row allows.
 * "2" enables swiping and makes the delete button post a delete request, while "4" disables
 * swiping and makes the button only close the menu. A successful delete closes the row, removes
 * the member from the list and refreshes the adapter.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.base.BaseAdapter;
import com.evnenex.jingruicenterpark.data.User;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeMemberAdapter extends BaseAdapter {
    /**
     * This is the same list reference that is handed to the base constructor, and a successful
     * delete removes entries from it by position.
     */
    private List<Map> list = new ArrayList<>();
    private DialogUtil dialogUtil;
    private String accountType;

    public HomeMemberAdapter(Context context, List<Map> list, DialogUtil dialogUtil, String accountType) {
        super(context, list);
        this.list = list;
        this.dialogUtil = dialogUtil;
        this.accountType = accountType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // The root of home_member_item must be a SwipeMenuLayout, because the row view is cast
            // to it below.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.home_member_item, null);
            mHolder.btnDelete = convertView.findViewById(R.id.btnDelete);
            mHolder.member_name = convertView.findViewById(R.id.member_name);
            mHolder.member_phone = convertView.findViewById(R.id.member_phone);
            convertView.setTag(mHolder);//把ViewHolder类对象viewHolder与convertView相关联
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final View finalConvertView = convertView;
        if (list.size() != 0) {
            // A missing value is shown as an empty string; otherwise the value's toString is
            // shown, so values that are not strings still display.
            mHolder.member_name.setText(list.get(position).get("name") == null ? "" : list.get(position).get("name").toString());
            mHolder.member_phone.setText(list.get(position).get("mobilePhone") == null ? "" : list.get(position).get("mobilePhone").toString());
        }
        // Swipe state is set on every bind because rows are recycled; for any value other than "2"
        // or "4", the row keeps whatever swipe state it last had.
        switch (accountType) {
            case "2":
                ((SwipeMenuLayout) finalConvertView).setSwipeEnable(true);
                break;
            case "4":
                ((SwipeMenuLayout) finalConvertView).setSwipeEnable(false);
                break;
        }
        // The account type is read when the button is tapped, and any type other than "2" or "4"
        // does nothing.
        mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (accountType) {
                    case "2":
                        delate_my_family(position, finalConvertView);
                        break;
                    case "4":
                        ((SwipeMenuLayout) finalConvertView).quickClose();
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Sends the row's token, projectCode and mobilePhone, so the member is identified by phone
     * number within the project; the callback handed to Mycallback repeats the same request with
     * the same position and view.
     */
    private void delate_my_family(final int position, final View finalConvertView) {
        dialogUtil.loadDialog();
        Map map = new HashMap();
        map.put("token", TokenUtil.getToken(context));
        map.put("projectCode", list.get(position).get("projectCode"));
        map.put("mobilePhone", list.get(position).get("mobilePhone"));
        MyOkHttp.postMapObject(ApiHelper.Jingrui_deleteFamily, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                delate_my_family(position, finalConvertView);
            }
        }, context, dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A network-timeout toast is shown after the base error handling runs.
                ToastUtil.showDelToast(context, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                ((SwipeMenuLayout) finalConvertView).quickClose();
                list.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }

            @Override
            public void threeCode() {
                // Shows a toast saying the phone number is incorrect, without calling the base
                // handling.
                ToastUtil.showDelToast(context, "手机号码不正确");
            }
        });
    }

    class ViewHolder {
        Button btnDelete;
        TextView member_name;
        TextView member_phone;
    }
}
