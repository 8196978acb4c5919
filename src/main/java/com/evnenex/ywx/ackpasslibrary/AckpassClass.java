/*
 * Drives a Bluetooth LE door unit. Initialize fetches the adapter and must succeed before
 * StartScan, StopScan or OpenDevice, which use it without a null check. OpenDevice turns three hex
 * parameters into a key through ackpasschecked.phonetocard and connects, after which
 * AckpassGattCallback works on the package-visible fields here. Results reach OnOpenDeviceListener
 * through handler.
 */
package com.evnenex.ywx.ackpasslibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evnenex.ywx.ackpasslibraryndk.ackpasschecked;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙门禁：扫描门禁设备，开门时连接设备，在 ffa1 特征上完成一次交换（见 AckpassGattCallback）。
 * 须在有 Looper 的线程上创建：开门结果在这个线程上回调。
 */
public class AckpassClass {
    static final String TAG = "AckpassClass";
    static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private BluetoothAdapter bluetoothAdapter;
    private OnScanListener onScanListener;
    private OnOpenDeviceListener onOpenDeviceListener;
    /**
     * Bound to the Looper of the constructing thread; constructing on a thread without a Looper
     * throws.
     */
    final Handler handler = new Handler();
    BluetoothGatt bluetoothGatt;
    BluetoothGattCharacteristic notifyCharacteristic;
    BluetoothGattCharacteristic readCharacteristic;
    byte[] encryptKey;
    String deviceAddress;
    /**
     * Int flags shared with the callback: OpenDevice sets both back to 0, and handleServices sets
     * both to 1.
     */
    int disconnectRequested;
    int retryRequested;
    int retryCount;
    int status;

    /**
     * Reads status when it runs, not when it is posted, so a change made before it runs is what
     * the listener sees.
     */
    final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (onOpenDeviceListener != null) {
                onOpenDeviceListener.OnOpenDevice(status);
            }
        }
    };

    /**
     * 门禁设备在广播的厂商数据（AD 类型 0xFF）的最后一个字节里给出设备类型；没有厂商数据的设备不报告。
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Walks AD structures laid out as length, type, data. The length counts the type byte
            // plus the data, so the next structure starts at i + length + 1. A zero length, or a
            // byte of 128 or more (negative in Java), ends the walk.
            for (int i = 0; scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] > 0; i += scanRecord[i] + 1) {
                int length = scanRecord[i];
                // For 05 FF 01 02 03 06 at i, the length is 5, the last data byte is at i + 5, and
                // the reported type is "06". length > 1 requires at least one data byte, and the
                // bound check keeps i + length inside the record.
                if ((scanRecord[i + 1] & 0xFF) == 0xFF && length > 1 && i + length < scanRecord.length) {
                    if (onScanListener != null) {
                        onScanListener.OnScan(device.getAddress(), device.getName(), String.format("%02X", scanRecord[i + length] & 0xFF));
                    }
                    // Only the first manufacturer-data structure is reported for each scan result.
                    return;
                }
            }
        }
    };

    public AckpassClass(Context context) {
        this.context = context;
    }

    public void setOnScanListener(OnScanListener listener) {
        onScanListener = listener;
    }

    public void setOnOpenDeviceListener(OnOpenDeviceListener listener) {
        onOpenDeviceListener = listener;
    }

    public boolean Initialize() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return bluetoothAdapter != null;
    }

    public void StartScan() {
        bluetoothAdapter.startLeScan(scanCallback);
    }

    public void StopScan() {
        bluetoothAdapter.stopLeScan(scanCallback);
    }

    /**
     * 开门：paramId（8位）、floor（4位）、inout（4位）为十六进制数字，合成写给设备的密钥。
     */
    public void OpenDevice(String mac, String paramId, String floor, String inout) {
        String param = paramId + floor + inout;
        // Only the combined length of 16 is checked, so the split between the three parts is not
        // enforced. Nulls are tested separately because concatenation would turn them into the
        // text "null".
        if (mac == null || paramId == null || floor == null || inout == null || !param.matches("[0-9A-Fa-f]{16}")) {
            status = 3;
            // Posted rather than called directly, so even a parameter error reaches the listener
            // asynchronously.
            handler.post(notifyRunnable);
            return;
        }
        encryptKey = ackpasschecked.phonetocard(HexUtil.hexToBytes(param));
        retryCount = 0;
        disconnectRequested = 0;
        retryRequested = 0;
        // getRemoteDevice rejects addresses containing lowercase letters, hence the upper-casing.
        connect(mac.toUpperCase());
    }

    void connect(String address) {
        deviceAddress = address;
        // autoConnect is false, so the connection is attempted directly instead of waiting for the
        // device to appear.
        bluetoothGatt = bluetoothAdapter.getRemoteDevice(address).connectGatt(context, false, new AckpassGattCallback(this));
    }

    void destroyGatt() {
        bluetoothGatt = null;
        notifyCharacteristic = null;
        readCharacteristic = null;
    }

    /**
     * 找到 ffa1 特征，打开它的通知后读取设备的随机数（onDescriptorWrite -> readCharacteristic）。
     */
    void handleServices(List<BluetoothGattService> services) {
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_UUID);
            if (characteristic != null) {
                notifyCharacteristic = characteristic;
                readCharacteristic = characteristic;
                bluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CONFIG_DESCRIPTOR_UUID);
                if (descriptor == null) {
                    // Without the config descriptor, notifications cannot be switched on, so the
                    // characteristic is read at once.
                    bluetoothGatt.readCharacteristic(characteristic);
                } else {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    bluetoothGatt.writeDescriptor(descriptor);
                }
                return;
            }
        }
        Log.e(TAG, "no ffa1 characteristic");
        // The flags are set before disconnect, so they are already in place when the disconnect
        // callback runs.
        disconnectRequested = 1;
        retryRequested = 1;
        bluetoothGatt.disconnect();
    }
}
