// Stand-in for the Bluetooth door lock, a device: it plays the lock through Robolectric's Bluetooth shadows.
package start;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.evnenex.ywx.ackpasslibraryndk.ackpasschecked;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a Bluetooth door lock, through Robolectric's Bluetooth shadows: while the phone scans it
 * advertises its type (last byte of its manufacturer data); on a connection it offers ffa1, hands out a
 * fresh challenge to read, and when the phone writes back the challenge encrypted with the lock's key it
 * notifies "00" (opened), else "01".
 */
public class LockStandIn implements Runnable {
    /**
     * All of the lock's work runs on the main looper, so it moves only while the test idles that
     * looper, as App.run does.
     */
    private final Handler air = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final byte[] advert;
    private final byte[] key;
    private final BluetoothGattCharacteristic ffa1 = new BluetoothGattCharacteristic(UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    private BluetoothGatt gatt;
    private byte[] challenge;

    /** key: the card key the lock was set up with (paramId, floor, in/out). */
    public LockStandIn(String mac, int type, byte[] key) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        this.advert = new byte[]{2, 0x01, 0x06, 4, (byte) 0xFF, 0x34, 0x12, (byte) type};
        // The key is converted once here and checked against at each answer.
        this.key = ackpasschecked.phonetocard(key);
        shadowOf(device).setName("LOCK");
        final BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ffa1.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(ffa1);
        shadowOf(device).setGattConnectionInterceptor(newGatt -> {
            shadowOf(newGatt).addDiscoverableService(service);
            shadowOf(newGatt).allowCharacteristicNotification(ffa1);
            // A fresh 8-byte challenge for every connection. Only a write of exactly 8 bytes is
            // taken as an answer.
            challenge = new byte[8];
            new Random().nextBytes(challenge);
            // The characteristic is given a copy, so a change to its value leaves the kept
            // challenge intact.
            ffa1.setValue(challenge.clone());
            gatt = newGatt;
            // Posted, so the connection is reported after this interceptor has returned and gatt
            // is set.
            air.post(() -> shadowOf(newGatt).notifyConnection(mac));
        });
        air.post(this);
    }

    /** Every 100 ms: advertise to the phone's running scans, and answer a written challenge. */
    @Override
    public void run() {
        // A copy of the list, since a callback may stop its scan and change the list.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -50, advert);
        }
        byte[] written = gatt == null ? null : shadowOf(gatt).getLatestWrittenBytes();
        if (gatt != null && shadowOf(gatt).isConnected() && written != null && written.length == challenge.length) {
            ffa1.setValue(new byte[]{(byte) (Arrays.equals(written, ackpasschecked.dataencrypt(challenge, key)) ? 0 : 1)});
            BluetoothGatt answered = gatt;
            // Cleared so each connection is answered once. Another try needs a new connection and
            // challenge.
            gatt = null;
            shadowOf(answered).getGattCallback().onCharacteristicChanged(answered, ffa1);
        }
        // Reposts itself, so it runs for as long as the main looper runs.
        air.postDelayed(this, 100);
    }
}
