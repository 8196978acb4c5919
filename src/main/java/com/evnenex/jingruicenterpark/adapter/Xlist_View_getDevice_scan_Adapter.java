/*
 * Lists Bluetooth-found access devices. Each row is a map with deviceType, deviceMac, deviceName,
 * paramId and an optional dot-separated floor list. getView sets each row's labels and icon from
 * the device type and wires its one or two buttons. A button press goes through open, which shows
 * the loading dialog, starts the result task, asks the host to refresh and then calls OpenDevice.
 * Lift rows keep a per-device chosen floor in selectedFloors; the floor dialog writes it and the
 * first button reads it. The host can swap the data with setList and the device object with
 * toDeviceAct.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.DialogUtils;
import com.evnenex.jingruicenterpark.Utils.HttpLanYaAsyncTask;
import com.evnenex.jingruicenterpark.interfaces.AdapterRefreshList;
import com.evnenex.jingruicenterpark.interfaces.IShowAdapterList;
import com.evnenex.jingruicenterpark.widget.WrapContentGridView;
import com.evnenex.ywx.ackpasslibrary.AckpassClass;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙扫描到的门禁（与服务器的门禁列表匹配后）：每行的按钮通过 AckpassClass.OpenDevice 开门。
 * 行的类型：01/04/05/07 一个"开"按钮，02 进/出，03 开/关，06 梯控（楼层，"更多"选择楼层）。
 */
public class Xlist_View_getDevice_scan_Adapter extends BaseAdapter implements IShowAdapterList {
    /**
     * Direction codes passed to OpenDevice. The first button always sends IN_OPEN; the second
     * sends OUT_CLOSE whenever it is not a lift's "more" button.
     */
    private static final String IN_OPEN = "0010";
    private static final String OUT_CLOSE = "0020";
    /**
     * Rows are maps keyed by string. getView reads values by key and casts them to String.
     */
    private List<ConcurrentHashMap> list;
    private final Context context;
    private final LayoutInflater layoutInflater;
    private final DialogUtils dialogUtils;
    private final AdapterRefreshList adapterRefreshList;
    private final Xlist_View_getDevice_remote_Adapter.LoadingDialogToDeviceAct loadingDialog;
    private AckpassClass mAckpassClass;
    /**
     * 每个梯控选中的楼层（十六进制），按 MAC 保存。
     */
    private final Map<String, String> selectedFloors = new HashMap<String, String>();

    public Xlist_View_getDevice_scan_Adapter(Xlist_View_getDevice_remote_Adapter.LoadingDialogToDeviceAct loadingDialog, DialogUtils dialogUtils,
                                             Context context, List<ConcurrentHashMap> list, AckpassClass mAckpassClass, AdapterRefreshList adapterRefreshList) {
        this.loadingDialog = loadingDialog;
        this.dialogUtils = dialogUtils;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mAckpassClass = mAckpassClass;
        this.adapterRefreshList = adapterRefreshList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Row views are recycled. Every call below resets the text, icon, visibility and both
        // listeners, so a row never keeps a previous device's state.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.device_item_door, viewGroup, false);
        }
        ImageView label = (ImageView) view.findViewById(R.id.baizha_label);
        TextView first_txt = (TextView) view.findViewById(R.id.first_txt);
        TextView second_txt = (TextView) view.findViewById(R.id.second_txt);
        View second_image = view.findViewById(R.id.second_iamge);
        final Map map = list.get(position);
        final String deviceType = (String) map.get("deviceType");
        final String deviceMac = (String) map.get("deviceMac");
        // The floor string is split on dots, so "01.02.0A" gives [01, 02, 0A]. A missing floor
        // gives an empty list.
        final List<String> floors = map.get("floor") == null ? Arrays.<String>asList() : Arrays.asList(((String) map.get("floor")).split("\\."));
        ((TextView) view.findViewById(R.id.name_device)).setText((String) map.get("deviceName"));
        // Starts true. The lift case shows the second button only when there is more than one
        // floor, and the default case hides it.
        boolean twoButtons = true;
        // 每个按钮的结果名（经 HttpLanYaAsyncTask 广播给界面，开门结果的提示为"名+成功/失败"）
        final String[] done = {"门禁打开", null};
        switch (deviceType) {
            case "02":
                done[0] = "进闸";
                done[1] = "出闸";
                first_txt.setText("进");
                second_txt.setText("出");
                label.setImageResource(R.drawable.door_baizha);
                break;
            case "03":
                done[0] = "车库打开";
                done[1] = "车库关闭";
                first_txt.setText("开");
                second_txt.setText("关");
                label.setImageResource(R.drawable.door_car);
                break;
            case "06":
                done[0] = "电梯打开";
                // The lift's first button is labelled with the chosen floor, or else the first
                // one, in its hex form.
                first_txt.setText(liftFloor(deviceMac, floors));
                second_txt.setText("更多");
                twoButtons = floors.size() > 1;
                label.setImageResource(R.drawable.door_tikong);
                break;
            default:
                first_txt.setText("开");
                twoButtons = false;
                label.setImageResource(R.drawable.door_door);
                break;
        }
        second_image.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        second_txt.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.first_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-lift devices send "0000" as the floor.
                String floor = "0000";
                if ("06".equals(deviceType)) {
                    String hex = liftFloor(deviceMac, floors);
                    // The hex floor is sent as four decimal digits. "0A" parses to 10 and is
                    // formatted as "0010"; "1F" gives "0031".
                    floor = hex == null ? null : String.format("%04d", Integer.parseInt(hex, 16));
                }
                open(map, floor, IN_OPEN, done[0]);
            }
        });
        second_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("06".equals(deviceType)) {
                    // For a lift, the second button opens the floor picker instead of sending a
                    // command.
                    showLouCengDialog(floors, deviceMac);
                } else {
                    open(map, "0000", OUT_CLOSE, done[1]);
                }
            }
        });
        return view;
    }

    /**
     * 梯控要去的楼层（十六进制）：选过的，否则第一个；没有楼层时为 null（开门时报参数错误）。
     */
    private String liftFloor(String deviceMac, List<String> floors) {
        // For example, floors [01, 02] with nothing chosen give "01". After 02 is picked in the
        // dialog, they give "02". Choices are keyed by MAC, so they survive recycling and list
        // swaps.
        return selectedFloors.containsKey(deviceMac) ? selectedFloors.get(deviceMac) : floors.isEmpty() ? null : floors.get(0);
    }

    public void setList(List<ConcurrentHashMap> list) {
        // Only replaces the reference. The caller must call notifyDataSetChanged for the rows to
        // redraw.
        this.list = list;
    }

    @Override
    public void toDeviceAct(AckpassClass ackpassClass) {
        // Replaces the device object used by every later open call.
        mAckpassClass = ackpassClass;
    }

    /**
     * 先取得当前的 AckpassClass（界面创建它时本适配器可能已经建好），再开门；结果由界面的 OnOpenDeviceListener 处理。
     */
    private void open(Map map, String floor, String inout, String done) {
        dialogUtils.loadDialog();
        new HttpLanYaAsyncTask(context, dialogUtils).execute(done);
        adapterRefreshList.refreshList(this);
        if (loadingDialog != null) {
            loadingDialog.loadingDialogToDevAct((String) map.get("deviceName"));
        }
        // The MAC is upper-cased first, so a stored "ab:cd" is sent as "AB:CD".
        mAckpassClass.OpenDevice(((String) map.get("deviceMac")).toUpperCase(), (String) map.get("paramId"), floor, inout);
    }

    private void showLouCengDialog(final List<String> floors, final String deviceMac) {
        View view = layoutInflater.inflate(R.layout.louceng_select, null);
        WrapContentGridView gridView = (WrapContentGridView) view.findViewById(R.id.louceng_gridview);
        gridView.setAdapter(new LouCengSelectAdapter(context, floors));
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        // A transparent window background lets the picker layout's own background show through.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The pick is stored by MAC and notifyDataSetChanged redraws the row. Both the
                // first button's label and the next open then use the new floor.
                selectedFloors.put(deviceMac, floors.get(position));
                dialog.dismiss();
                notifyDataSetChanged();
            }
        });
        dialog.show();
    }
}
