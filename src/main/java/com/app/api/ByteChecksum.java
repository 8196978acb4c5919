/*
 * Adds bytes as unsigned values into an 8-bit checksum over a prefix, or a 16-bit checksum over
 * the whole array plus a seed.
 */
package com.app.api;

public class ByteChecksum {
    public static int seed = 0;
    
    public static int checksum8(byte[] bytes, int length) 
    {
        int s = 0;
        for (int i = 0; i < length; ++i) {
            s += (((int)bytes[i]) & 0x00FF);
        }
        // For example, 0x01, 0xFF and 0x10 sum to 272, which masks to 16.
        s &= 0x00FF;
        return s;
    }
    
    public static int checksum16(byte[] bytes, int seed) 
    {
        int s = 0;
        for (int i = 0; i < bytes.length; ++i) {
            s += (((int)bytes[i]) & 0x000000FF);
        }
        seed &= 0x0000FFFF;
        s += seed;
        s &= 0x0000FFFF;
        return s;
    }
}
