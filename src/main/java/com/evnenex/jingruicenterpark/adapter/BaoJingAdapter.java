/*
 * Binds alarm entries to swipeable list rows and shows a dot on unread ones; each entry is a Map
 * holding id, alarmTime, zoneName, readSign, alarmType and projectCode. Each row's SwipeMenuLayout
 * reports menu clicks, item clicks and the start and end of a touch through one anonymous
 * listener. A menu click posts a delete request. An item click goes to the BackToFragmentListener,
 * and the touch events switch the SlidingMenu's touch mode. A successful delete removes the entry
 * from the list, refreshes the adapter and tells the listener that the list changed.
 * setBackToFragmentListener must be called before any row is tapped or deleted, because both paths
 * call the listener directly.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.swipemenuview.SwipeMenuLayout;
import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.SlidingMenu;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.base.BaseAdapter;
import com.evnenex.jingruicenterpark.data.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BaoJingAdapter extends BaseAdapter {
    /**
     * The sliding menu's touch mode is switched off while a row takes a gesture and restored
     * afterwards, so a row swipe does not also drag the menu.
     */
    private SlidingMenu mySlidingMenu;
    private DialogUtil dialogUtil;
    /**
     * This is the same list reference that is passed to the base constructor, and a successful
     * delete removes entries from it by position.
     */
    private List<Map> list = new ArrayList<>();
    private BackToFragmentListener backToFragmentListener;
    /**
     * Passed to every row on each bind, so a value set through setAccountType applies to the rows
     * bound after it.
     */
    private String accountType;

    public BaoJingAdapter(Context context, List<Map> list, DialogUtil dialogUtil, SlidingMenu mySlidingMenu, String accountType) {
        super(context, list);
        this.list = list;
        this.dialogUtil = dialogUtil;
        this.mySlidingMenu = mySlidingMenu;
        this.accountType = accountType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        // A row is inflated only when there is no recycled view; the holder caches the three child
        // views in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_app_swipemenu, null);
            mHolder.zoneName = (TextView) convertView
                    .findViewById(R.id.zoneName);
            mHolder.alarmTime = (TextView) convertView
                    .findViewById(R.id.alarmTime);
            mHolder.circle_image = (ImageView) convertView
                    .findViewById(R.id.circle_image);
            convertView.setTag(mHolder);// 把ViewHolder类对象viewHolder与convertView相关联
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A final copy lets the anonymous listener hand the row view to the delete request.
        final View finalConvertView = convertView;
        // Binding is skipped when the list is empty, but the row's listeners are still attached
        // below.
        if (list.size() != 0) {
            String id = (String) list.get(position).get("id");
            String alarmTime = (String) list.get(position).get("alarmTime");
            String zoneName = (String) list.get(position).get("zoneName");
            String readSign = (String) list.get(position).get("readSign");//0未读1已读
            String alarmType = (String) list.get(position).get("alarmType");
            mHolder.zoneName.setText(zoneName);
            mHolder.alarmTime.setText(alarmTime);
            // "0" shows the dot and "1" hides it; any other string leaves the dot as the recycled
            // view last had it.
            switch (readSign) {
                case "0":
                    mHolder.circle_image.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    mHolder.circle_image.setVisibility(View.GONE);
                    break;
            }
        }
        ((SwipeMenuLayout) convertView).setAccountType(accountType);
        ((SwipeMenuLayout) convertView).setPosition(position);
        ((SwipeMenuLayout) convertView).setOnMenuClickListener(new SwipeMenuLayout.OnMenuClickListener() {
            @Override
            public void onMenuClick(View v, int position) {
                delate_my_alarm(position, finalConvertView);
            }

            @Override
            public void onItemClick(View v, int position) {
                backToFragmentListener.backtofragment(position);
            }

            // switch the sliding menu's touch mode while the row handles the touch
            @Override
            public void onInterceptTouch() {
                // TOUCHMODE_NONE is set while the row handles the gesture and TOUCHMODE_FULLSCREEN
                // is restored when it ends, so both must stay paired.
                mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            }

            @Override
            public void onInterceptTouch_end() {
                mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            }
        });
        return convertView;
    }

    /**
     * Posts the row's token, projectCode and id to the delete-alarm endpoint; the callback handed
     * to Mycallback repeats this same request with the same position and view.
     */
    private void delate_my_alarm(final int position, final View finalConvertView) {
        dialogUtil.loadDialog();
        Map map = new HashMap();
        map.put("token", TokenUtil.getToken(context));
        map.put("projectCode", list.get(position).get("projectCode"));
        map.put("id", list.get(position).get("id"));
        MyOkHttp.postMapObject(ApiHelper.Jingrui_deleteAlarm, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                delate_my_alarm(position, finalConvertView);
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
                // Any open side menu is closed first so that no recycled row stays swiped open,
                // and then the entry is removed. With five alarms, deleting position 1 leaves
                // four, and on refresh the former rows 2 to 4 move to 1 to 3.
                SwipeMenuLayout.clearSideView();
                list.remove(position);
                notifyDataSetChanged();
                backToFragmentListener.promatFragment_list_change();
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }

            // Shows a toast saying the phone number is incorrect, without calling the base
            // handling.
            @Override
            public void threeCode() {
                ToastUtil.showDelToast(context, "手机号码不正确");
            }
        });
    }

    class ViewHolder {
        TextView zoneName;
        TextView alarmTime;
        ImageView circle_image;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBackToFragmentListener(BackToFragmentListener backToFragmentListener) {
        this.backToFragmentListener = backToFragmentListener;
    }

    /**
     * Implemented by the hosting screen: backtofragment receives the tapped row's position, and
     * promatFragment_list_change is called after an alarm is deleted.
     */
    public interface BackToFragmentListener {
        void backtofragment(int position);

        void promatFragment_list_change();
    }
}
