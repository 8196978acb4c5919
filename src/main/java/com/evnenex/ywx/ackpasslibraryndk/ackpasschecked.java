/*
 * Declares two native byte-array methods backed by the loaded "ackpasschecked" library.
 */
package com.evnenex.ywx.ackpasslibraryndk;

public class ackpasschecked {
    public native static byte[] phonetocard(byte[] data);

    public native static byte[] dataencrypt(byte[] data,byte[] key);
    static {
        System.loadLibrary("ackpasschecked");
    }
}
