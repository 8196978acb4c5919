package com.app.api;

/**
 * CommandTemplates — the UDP frames that {@link CommandSender} fills in. Every frame is
 * 55 AA | total length | command code | 0 | fields from byte 5 | checksum8 (last byte).
 * Unset field bytes are 255 ("no value"). The gateway answers in the same layout with the reply
 * code that {@link CommandSender#buildResponse(int, int)} reads at byte 3: the command's own code,
 * or 'D' when the probe frame (cmdSetMode to area 255) finds it.
 */
public class CommandTemplates {

    /**
     * Char codes go into byte 3 as their ASCII value, so 'P' is 0x50, 'A' is 0x41 and 'C' is 0x43.
     */
    public static byte[] cmdEcho = frame('P', 11);          // PAN id
    public static byte[] cmdSetDate = frame(1, 7);          // scene: [5] scene
    public static byte[] cmdSetAddr = frame('A', 7);        // bind setting: [5] enable
    public static byte[] cmdSetTime = frame(2, 9);          // light: [5] area [6] device [7] status
    public static byte[] cmdSetMask = frame(3, 9);          // curtain
    public static byte[] cmdSetDns = frame(6, 9);           // switch
    public static byte[] cmdSetMode = frame(7, 9);          // IR: [7] icon; also the probe
    public static byte[] cmdSetLan = frame(4, 12);          // air: [7] status [8] mode [9] fan [10] temp
    public static byte[] cmdSetMotor = frame(9, 11);        // fresh air: [7] status [8] mode [9] fan
    public static byte[] cmdSetCfg = frame(10, 11);         // floor heat: [7] status [8] mode [9] temp
    public static byte[] cmdSetPreset = frame(11, 12);      // music: [7] status [8] play [9] item [10] volume
    public static byte[] cmdSetSwitch = frame(0x08, 9);     // lock: [6] device [7] action
    public static byte[] cmdSetScene = frame(0x82, 8);      // light read: [5] area [6] device
    public static byte[] cmdSetTimer = frame(0x83, 8);      // curtain read
    public static byte[] cmdSetUser = frame(0x86, 8);       // switch read
    public static byte[] cmdSetKey = frame(0x84, 8);        // air read
    public static byte[] cmdSetTask = frame(0x89, 8);       // fresh air read
    public static byte[] cmdSetPass = frame(0x8A, 8);       // floor heat read
    public static byte[] cmdSetNode = frame(0x8B, 8);       // music read
    public static byte[] cmdQuery = frame(0x88, 8);         // lock read: [6] device
    public static byte[] cmdSetNet = frame(0x8C, 8);        // detector read: [6] device
    public static byte[] cmdSetLog = frame('C', 9);         // air detector binding: [6] device [7] status
    /**
     * '1' is 0x31, the same code byte that portBuffer carries, so this frame and the short-time
     * password frame differ only in their fields.
     */
    public static byte[] cmdSetMark = frame('1', 9);        // delete password: [6] device [7] number
    public static byte[] cmdSetBell = frame('2', 9);        // delete fingerprint: [6] device [7] number
    // Scene entries: [5] zone [6] device [7] device type [8] scene [9] status, then the type's values
    public static byte[] cmdAck = frame(0x20, 11);
    public static byte[] cmdSetMulti = frame(0x24, 14);     // air: [10] mode [11] speed [12] temp
    public static byte[] cmdSetGroup = frame(0x2B, 13);     // floor heat: [10] mode [11] temp
    public static byte[] cmdSetSingle = frame(0x2A, 13);    // fresh air: [10] mode [11] speed
    public static byte[] cmdSetTrigger = frame(0x29, 12);   // music: [10] play
    public static byte[] serialBuffer = frame(0x30, 9);     // password enable: [6] device [7] number, text from [8]
    public static byte[] portBuffer = frame(0x31, 9);       // short-time password: [6] device [7] time, text from [8]

    /**
     * Builds a template of the given code and total length, for example frame(2, 9) gives 55 AA 09
     * 02 00 FF FF FF 00.
     */
    private static byte[] frame(int code, int length) {
        byte[] f = new byte[length];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) length;
        f[3] = (byte) code;
        // Byte 4 stays 0, and the loop stops before the last byte so the checksum slot is never
        // set to 255.
        for (int i = 5; i < length - 1; ++i) {
            f[i] = (byte) 0xFF;
        }
        return f;
    }

    /**
     * Replaces serialBuffer with a new frame sized to the text, so "1234" gives 13 bytes with text
     * in 8 to 11 and the checksum slot at 12.
     */
    public static void encodeSerial(int devNo, String cardNo) {
        byte[] text = cardNo.getBytes();
        // Byte 2 keeps only the low 8 bits of the length, so it equals the array size only while
        // the frame is 255 bytes or less.
        serialBuffer = frame(0x30, 9 + text.length);
        serialBuffer[7] = (byte) devNo;
        System.arraycopy(text, 0, serialBuffer, 8, text.length);
    }

    /**
     * Replaces portBuffer the same way, with area at byte 6, action at byte 7 and the text from
     * byte 8.
     */
    public static void encodePort(int area, String text, int action) {
        byte[] t = text.getBytes();
        portBuffer = frame(0x31, 9 + t.length);
        // frame() set byte 5 to 255, so it is cleared to 0 explicitly.
        portBuffer[5] = 0;
        portBuffer[6] = (byte) area;
        portBuffer[7] = (byte) action;
        System.arraycopy(t, 0, portBuffer, 8, t.length);
    }
}
