/*
 * Binds a list of remote-controllable device rows to row views with one or two buttons, and sends
 * door, gate, garage or elevator commands to the server when a button is pressed. Each row is a
 * ConcurrentHashMap read by key: "type" picks the one- or two-button layout, and "deviceType"
 * picks the labels, the icon and the value sent. Every command goes through remote_door_control,
 * which shows a loading dialog, posts the command and toasts the action or the result code.
 * Elevator rows keep their chosen floor in the row map under "loucePosition". That value is set to
 * the first floor on binding and replaced through the floor dialog.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtils;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.interfaces.AdapterRefreshList;
import com.evnenex.jingruicenterpark.interfaces.IShowAdapterList;
import com.evnenex.jingruicenterpark.widget.WrapContentGridView;
import com.evnenex.ywx.ackpasslibrary.AckpassClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter for the device list; it also receives an AckpassClass through
 * IShowAdapterList.toDeviceAct.
 */
public class Xlist_View_getDevice_remote_Adapter extends BaseAdapter implements IShowAdapterList
{
    /**
     * Backing rows. setList replaces them, setSwipeCodeMap appends to them, and getView and the
     * floor dialog write "loucePosition" back into these maps.
     */
    private List<ConcurrentHashMap> list = new ArrayList<ConcurrentHashMap>();

    private Context context;
    private String TAG = "demo debug";
    private LayoutInflater layoutInflater;
    private String TAG1 = "dev_one";
    private String TAG2 = "dev_two";

    private AdapterRefreshList adapterRefreshList;
    /**
     * Holds the last map passed to setSwipeCodeMap, even when that map was rejected as a
     * duplicate.
     */
    private Map swipeCodeMap;
    /**
     * Action name for the success toast. Each click sets it just before calling
     * remote_door_control, and onSuccess reads it when the reply arrives, so all rows share it.
     */
    private String content;
    /**
     * Floors of whichever elevator row or dialog ran most recently; both getView and
     * showLouCengDialog overwrite it.
     */
    private String[] loucengs;
    /**
     * Floor last picked in any floor dialog; each row's own choice lives in its map.
     */
    private String loucePosition;

    private AckpassClass mAckpassClass;

    private DialogUtils dialogUtils;


    /**
     * The given list reference is stored as is, so appends and "loucePosition" writes made here
     * show up in the caller's list.
     */
    public Xlist_View_getDevice_remote_Adapter(DialogUtils dialogUtils, Context context, List<ConcurrentHashMap> list, AckpassClass mAckpassClass, AdapterRefreshList adapterRefreshList)
    {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mAckpassClass = mAckpassClass;
        this.adapterRefreshList = adapterRefreshList;
        this.dialogUtils = dialogUtils;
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
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Holder pattern: the layout is inflated and its views are looked up only for a new row
        // view, then cached in its tag for reuse.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.device_item_door, viewGroup, false);
            //加载控件
            holder = new ViewHolder();
            holder.baizha_label = (ImageView) view.findViewById(R.id.baizha_label);
            holder.name_device = (TextView) view.findViewById(R.id.name_device);
            holder.first_image = (ImageView) view.findViewById(R.id.first_image);
            holder.second_image = (ImageView) view.findViewById(R.id.second_iamge);
            holder.first_txt = (TextView) view.findViewById(R.id.first_txt);
            holder.second_txt = (TextView) view.findViewById(R.id.second_txt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // "type" must be an Integer: the unboxing cast throws ClassCastException for other types
        // and NullPointerException when the key is absent. 0 is a one-button row and 1 a
        // two-button row; any other value only gets the name and the listeners below.
        int type = (int) list.get(position).get("type");
        String louceng = (String) list.get(position).get("floor");
        String token = (String) list.get(position).get("token");
        String projectCode = (String) list.get(position).get("projectCode");
        switch (type) {
            case 0: {
                // Switching on a String throws NullPointerException if "deviceType" is missing.
                // Type "6" and unknown values leave the first label unchanged.
                switch ((String) list.get(position).get("deviceType")) {
                    case "1":
                        holder.first_txt.setText("开");
                        break;
                    case "4":
                        holder.first_txt.setText("其他");
                        break;
                    case "5":
                        holder.first_txt.setText("其他");
                        break;
                    case "7":
                        holder.first_txt.setText("呼梯");
                        break;
                    case "6":
                    default:
                        break;
                }
                String deviceName_one = (String) list.get(position).get("deviceName");
                // One-button rows hide the second button; the two-button branch makes it visible
                // again for recycled views.
                holder.second_image.setVisibility(View.GONE);
                holder.second_txt.setVisibility(View.GONE);
                holder.name_device.setText(deviceName_one);
                holder.baizha_label.setImageResource(R.drawable.door_door);
                break;
            }
            case 1: {
                String deviceType_second = (String) list.get(position).get("deviceType");
                Log.e(TAG1, deviceType_second + "------deviceType_second");
                // A view recycled from a one-button or single-floor row has these hidden.
                holder.second_image.setVisibility(View.VISIBLE);
                holder.second_txt.setVisibility(View.VISIBLE);
                switch (deviceType_second) {
                    case "2":
                        holder.first_txt.setText("进");
                        holder.baizha_label.setImageResource(R.drawable.door_baizha);
                        holder.second_txt.setText("出");
                        break;
                    case "3":    //车库
                        holder.first_txt.setText("开");
                        holder.baizha_label.setImageResource(R.drawable.door_car);
                        holder.second_txt.setText("关");
                        break;
                    case "6":       //按动梯控
                        if (louceng != null) {
                            // "floor" is dot-separated. For example, "3.5.8" gives three floors:
                            // the first label shows "3" and the second button reads "更多". "5"
                            // alone gives one floor and hides the second button.
                            loucengs = louceng.split("\\.");
                            if (loucengs.length == 1) {
                                holder.second_image.setVisibility(View.GONE);
                                holder.second_txt.setVisibility(View.GONE);
                            } else {
                                holder.first_txt.setText(loucengs[0]);
                                holder.second_txt.setText("更多");
                            }
                            // The first listed floor is the row's target until one is picked in
                            // the floor dialog.
                            list.get(position).put("loucePosition", loucengs[0]);
                            holder.baizha_label.setImageResource(R.drawable.door_tikong);
                        }
                        break;
                    default:
                        break;
                }
                Log.e(TAG1, "//我点击它-滑到左边");
                break;
            }
            default:
                break;
        }

        // Row values are read once per bind and captured by the listeners below, so a click uses
        // the values from this bind.
        final String deviceName = (String) list.get(position).get("deviceName");

        final String deviceMac = (String) list.get(position).get("deviceMac");

        //设置每一条的名字
        holder.name_device.setText(deviceName);

        // One-element array so the anonymous listeners can assign to a captured final variable;
        // both listeners of this bind share it.
        final String[] deviceValue = new String[1];
        final String deviceType = (String) list.get(position).get("deviceType"); //设备的类型

        final String roomNo = (String) list.get(position).get("roomNo");

        // Final copy of the holder so the second button's listener can capture it.
        final ViewHolder finalHolder = holder;
        // First button: deviceType picks the command value and toast text. For example, "2" sends
        // "1" with "进闸", and "6" sends the row's stored floor.
        holder.first_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" means in/open for gates and garages, elevators send a floor, and every other
                // type sends "0".
                switch (deviceType) {
                    case "2":
                        deviceValue[0] = "1";
                        break;
                    case "3":
                        deviceValue[0] = "1";
                        break;
                    case "6":
                        // The floor is this row's: its first floor, or the one picked in the
                        // floor dialog.
                        deviceValue[0] = (String) list.get(position).get("loucePosition");
                        break;
                    default:
                        deviceValue[0] = "0";
                        break;
                }
                switch (deviceType) {
                    case "2":
                        content = "进闸";
                        break;
                    case "3":
                        content = "车库打开";
                        break;
                    case "6":
                        content = "电梯打开";
                        break;
                    default:
                        content = "门禁打开";
                        break;
                }
                remote_door_control(deviceValue[0], deviceType, deviceMac, token, projectCode, roomNo);
            }
        });


        // Second button: elevators open the floor dialog, gates send "2" for out and garages send
        // "2" for close. Other types send "0" with the opening text, though one-button rows hide
        // this button.
        holder.second_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG1, "关闭设备");
                if (deviceType.equals("6")) {
                    //梯控：选择楼层
                    deviceValue[0] = "10";
                    // Picking a floor only updates the label and the row's floor; no request is
                    // sent until the first button is pressed.
                    showLouCengDialog(context, "", finalHolder.first_txt, list.get(position));
                } else if (deviceType.equals("2")) {
                    //进出
                    deviceValue[0] = "2";
                    content = "出闸";
                    remote_door_control(deviceValue[0], deviceType, deviceMac, token, projectCode, roomNo);

                } else if (deviceType.equals("3")) {
                    //车库
                    content = "车库关闭";
                    deviceValue[0] = "2";
                    remote_door_control(deviceValue[0], deviceType, deviceMac, token, projectCode, roomNo);
                } else {
                    //门禁 断电门禁
                    content = "门禁打开";
                    deviceValue[0] = "0";
                    remote_door_control(deviceValue[0], deviceType, deviceMac, token, projectCode, roomNo);
                }
            }
        });
        return view;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged itself.
     */
    public void setList(List<ConcurrentHashMap> list) {
        Log.e(TAG, "setList:" + list);
        this.list = list;
    }

    /**
     * Posts one control command. The loading dialog opens first, and each result-code handler
     * below closes it. The token parameter is only passed on to the retry.
     */
    private void remote_door_control(final String deviceValue, final String deviceType, final String deviceMac, final String token, final String projectCode, final String roomNo) {
        dialogUtils.loadDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        // The token is read from TokenUtil on each call, so a retry sends whatever token is stored
        // at that moment.
        map.put("token", TokenUtil.getToken(context));
        map.put("projectCode", projectCode);
        map.put("deviceMac", deviceMac);
        map.put("deviceType", deviceType);
        map.put("deviceValue", deviceValue);
        map.put("roomNo", roomNo);
        MyOkHttp.postMapObject(ApiHelper.Jingrui_doorControl, map,
                new Mycallback(new AddTogglenInterfacer() {
                    // Mycallback invokes this (per the note, on token expiry). It reissues the
                    // same command with the same arguments, which opens the loading dialog again.
                    @Override
                    public void addTogglenInterfacer() {
                        //token过期重新调用接口
                        remote_door_control(deviceValue, deviceType, deviceMac, token, projectCode, roomNo);
                    }
                }, context, null) {
                    @Override
                    public void onSuccess(User user) {
                        dialogUtils.removeDialog();
                        // content is read when the reply arrives, so the text is whatever the most
                        // recent click set.
                        Toast.makeText(context, content == null ? "" : (content + "成功"), Toast.LENGTH_SHORT).show();
                    }

                    // Each result-code handler closes the loading dialog and shows a fixed
                    // message.
                    @Override
                    public void threeCode() {
                        dialogUtils.removeDialog();
                        Toast.makeText(context, "设备不存在", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fourCode() {
                        dialogUtils.removeDialog();
                        Toast.makeText(context, "设备断线", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fiveCode() {
                        dialogUtils.removeDialog();
                        Toast.makeText(context, "设备无响应", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void sixCode() {
                        dialogUtils.removeDialog();
                        Toast.makeText(context, "服务器错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void wrongToken() {
                        // Defers to Mycallback; this override does not close the loading dialog
                        // itself.
                        super.wrongToken();
                    }
                });
    }


    @Override
    public void toDeviceAct(AckpassClass ackpassClass) {
        // Only replaces the stored AckpassClass.
        mAckpassClass = ackpassClass;
        Log.e(TAG1, "toDeviceAct-》ackpassClass" + ackpassClass);
    }


    /**
     * Appends a device unless a row's MAC already contains the new MAC as a substring. For
     * example, an existing "AA:BB:CC" rejects a new "BB:CC". Both maps need "deviceMac", or
     * toString throws NullPointerException, and this method does not notify the view.
     */
    public void setSwipeCodeMap(ConcurrentHashMap map) {
        swipeCodeMap = map;
        for (ConcurrentHashMap remap : list) {
            if (remap.get("deviceMac").toString().contains(map.get("deviceMac").toString())) {
                Toast.makeText(context, "此MAC地址已经存在", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        list.add(map);
    }


    /**
     * Shows the row's floors; a pick becomes the row's floor and its first button's label.
     */
    public void showLouCengDialog(Context context, String message, final TextView first_txt, final Map row) {
        // Inflated with no parent because the dialog supplies its own window.
        View view = LayoutInflater.from(context).inflate(R.layout.louceng_select, null);
        // Floors come from the row's own "floor" string, so the dialog lists that row's floors; a
        // missing "floor" throws NullPointerException.
        loucengs = ((String) row.get("floor")).split("\\.");
        // This local list shadows the adapter's rows; positions in the click listener index the
        // floors.
        final List<String> list = new ArrayList<>();
        WrapContentGridView louceng_gridview = (WrapContentGridView) view.findViewById(R.id.louceng_gridview);
        for (int i = 0; i < loucengs.length; i++) {
            list.add(loucengs[i]);
        }

        LouCengSelectAdapter louCengSelectAdapter = new LouCengSelectAdapter(context, list);
        louceng_gridview.setAdapter(louCengSelectAdapter);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置窗口背景透明
        louceng_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is stored both in the shared field and in this row's map; the row's
                // value is what the first button sends.
                loucePosition = list.get(position);
                row.put("loucePosition", loucePosition);
                dialog.dismiss();
                first_txt.setText(loucePosition);
            }
        });
        dialog.show();
        // The height is applied after show, at 55% of screen height; for example, 1920 px gives
        // (int)(1920 * 0.55) = 1056.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (height * 0.55);   //高度设置为屏幕的0.55
        // Touching outside does not dismiss the dialog; picking a floor does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);     //设置生效
    }


    /**
     * Single-method callback that carries a loading-dialog string.
     */
    public static interface LoadingDialogToDeviceAct {
        void loadingDialogToDevAct(String loadingDialog);
    }

    /**
     * Cached child views of one row view, stored in that view's tag.
     */
    private class ViewHolder {
        ImageView baizha_label;
        ImageView first_image;
        ImageView second_image;
        TextView name_device;
        TextView first_txt;
        TextView second_txt;
    }
}
