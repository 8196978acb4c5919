/*
 * Runs one Bluetooth LE GATT exchange on behalf of an AckpassClass owner, keeping all state in the
 * owner's fields. On connect it starts service discovery, and a successful discovery hands the
 * services to the owner. A successful descriptor write then triggers a read of
 * notifyCharacteristic. A read of CHARACTERISTIC_UUID is passed through the native dataencrypt
 * with the owner's key and written back through readCharacteristic. The next characteristic change
 * disconnects and posts notifyRunnable with status 0 or 1. Failures set disconnectRequested and
 * retryRequested, and the disconnect handler closes, then reconnects to deviceAddress until
 * retryCount reaches 3.
 */
package com.evnenex.ywx.ackpasslibrary;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.evnenex.ywx.ackpasslibraryndk.ackpasschecked;

final class AckpassGattCallback extends BluetoothGattCallback {
    /**
     * Every callback below works through owner.bluetoothGatt rather than the BluetoothGatt
     * argument it receives.
     */
    final AckpassClass owner;

    AckpassGattCallback(AckpassClass ackpassClass) {
        this.owner = ackpassClass;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        Log.e(AckpassClass.TAG, "onCharChanged success");
        // disconnectRequested 1 marks this disconnect as expected. The disconnect handler then closes
        // without taking the unexpected-drop retry branch. retryRequested is left as is, so no reconnect
        // follows.
        this.owner.disconnectRequested = 1;
        this.owner.bluetoothGatt.disconnect();
        // The disconnect is issued before the value is checked. Status is 0 only when the value's
        // hex form is exactly "00"; any other value, longer ones included, gives 1.
        if (HexUtil.bytesToHex(bluetoothGattCharacteristic.getValue()).equals("00")) {
            this.owner.status = 0;
            this.owner.handler.post(this.owner.notifyRunnable);
            return;
        }
        this.owner.status = 1;
        this.owner.handler.post(this.owner.notifyRunnable);
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.i(AckpassClass.TAG, "onCharRead success");
            // A successful read of any other characteristic ends here, with no write and no
            // disconnect.
            if (bluetoothGattCharacteristic.getUuid().equals(AckpassClass.CHARACTERISTIC_UUID)) {
                // The read value and owner.encryptKey go to the native dataencrypt. Its output
                // becomes readCharacteristic's value and is sent with writeCharacteristic, whose
                // callback only logs.
                this.owner.readCharacteristic.setValue(ackpasschecked.dataencrypt(bluetoothGattCharacteristic.getValue(), this.owner.encryptKey));
                this.owner.bluetoothGatt.writeCharacteristic(this.owner.readCharacteristic);
                return;
            }
            return;
        }
        // Setting both flags makes the coming STATE_DISCONNECTED take the requested branch and
        // then the retry path.
        Log.e(AckpassClass.TAG, "onCharRead fail");
        this.owner.disconnectRequested = 1;
        this.owner.retryRequested = 1;
        this.owner.bluetoothGatt.disconnect();
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        Log.i(AckpassClass.TAG, "onCharWrite success");
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Log.i(AckpassClass.TAG, "Connected to GATT server. status=" + status + ",newState=" + newState);
            try {
                // The result of discoverServices is only logged. Neither a false return nor an
                // exception triggers a disconnect or a retry here.
                Log.i(AckpassClass.TAG, "Attempting to start service discovery:" + this.owner.bluetoothGatt.discoverServices());
            } catch (Exception e) {
                Log.e(AckpassClass.TAG, "service discovery error");
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.i(AckpassClass.TAG, "Disconnected from GATT server. status=" + status + ",newState=" + newState);
            // disconnectRequested 1 means the callback asked for this disconnect. A retry happens only when
            // retryRequested is also 1.
            if (this.owner.disconnectRequested == 1) {
                try {
                    this.owner.bluetoothGatt.close();
                    this.owner.destroyGatt();
                    Log.i(AckpassClass.TAG, "close from GATT server.");
                    // With retryRequested 0, as on the onCharacteristicChanged path, nothing is
                    // posted here, since that path has already posted its status.
                    if (this.owner.retryRequested == 1) {
                        // Both retry paths share retryCount, and nothing here resets it. Starting
                        // from 0, at most three reconnects happen (four connections in all) before
                        // status 1 is reported.
                        if (this.owner.retryCount < 3) {
                            // Example: with retryCount at 2, it becomes 3 and one more connect
                            // happens. The next failure then sees 3 and posts status 1.
                            this.owner.retryCount++;
                            // Both flags are cleared before connect, so a drop on the new
                            // connection counts as unrequested unless a failure sets them again.
                            this.owner.retryRequested = 0;
                            this.owner.disconnectRequested = 0;
                            this.owner.connect(this.owner.deviceAddress);
                            return;
                        }
                        this.owner.status = 1;
                        this.owner.handler.post(this.owner.notifyRunnable);
                    }
                } catch (Exception e) {
                    Log.e(AckpassClass.TAG, "close ignoring: " + e);
                }
            } else {
                // This drop was not requested, so it is always retried while retryCount allows,
                // with the flags left untouched.
                try {
                    this.owner.bluetoothGatt.disconnect();
                    this.owner.bluetoothGatt.close();
                    this.owner.destroyGatt();
                    Log.i(AckpassClass.TAG, "close from GATT server2.");
                    if (this.owner.retryCount < 3) {
                        this.owner.retryCount++;
                        this.owner.connect(this.owner.deviceAddress);
                        return;
                    }
                    this.owner.status = 1;
                    this.owner.handler.post(this.owner.notifyRunnable);
                } catch (Exception e) {
                    Log.e(AckpassClass.TAG, "close ignoring2: " + e);
                }
            }
        } else {
            // Any other state tears the connection down with no retry and no status posted.
            Log.i(AckpassClass.TAG, "newState:" + newState);
            this.owner.bluetoothGatt.disconnect();
            this.owner.bluetoothGatt.close();
            this.owner.destroyGatt();
        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.i(AckpassClass.TAG, "onDescriptorWrite -> OK ->" + status);
            // This read's result reaches onCharacteristicRead, which acts on it only if its UUID
            // equals CHARACTERISTIC_UUID.
            this.owner.bluetoothGatt.readCharacteristic(this.owner.notifyCharacteristic);
            return;
        }
        Log.e(AckpassClass.TAG, "onDescriptorWrite -> Error->" + status);
        this.owner.disconnectRequested = 1;
        this.owner.retryRequested = 1;
        this.owner.bluetoothGatt.disconnect();
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The services come from owner.bluetoothGatt, not the gatt argument.
            this.owner.handleServices(this.owner.bluetoothGatt.getServices());
            return;
        }
        Log.w(AckpassClass.TAG, "onServicesDiscovered received: " + status);
        // A discovery failure, like the read and descriptor failures, ends in a requested
        // disconnect with a retry.
        this.owner.disconnectRequested = 1;
        this.owner.retryRequested = 1;
        this.owner.bluetoothGatt.disconnect();
    }
}
