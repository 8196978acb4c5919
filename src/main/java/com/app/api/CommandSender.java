/*
 * Turns room and device requests into fixed-layout UDP frames and reports each device's answer as
 * a JSON string. Each public command method writes its arguments into a static template array in
 * CommandTemplates and stores a checksum from ByteChecksum.checksum8. It then sends the array with
 * UdpDiscovery.sendTo, sets UdpDiscovery.dhcpPending and polls that flag for up to 300 ms or 17 s
 * before buildResponse reads UdpDiscovery.receiveBuffer. The templates and the pending flag are
 * static and shared by every call, so a frame keeps whatever bytes the last call left in it. The
 * scene and list methods reuse the frame senders, which send without waiting, and then wait once
 * for the whole batch.
 */
package com.app.api;

import com.ixdavo.z_gt_library.DeviceComm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CommandSender — fills device command frames from the templates in
 * {@link CommandTemplates}, adds the checksum from {@link ByteChecksum},
 * sends them via {@link UdpDiscovery} and turns the last received reply
 * into a JSON string.
 */
public class CommandSender {

    // =====================================================================
    //  UTILITY METHODS
    // =====================================================================

    /**
     * Waits up to 300 ms while the {@code dhcpPending} flag is set,
     * then clears the flag.
     */
    private void waitForAck() {
        // The clock starts after the caller has already sent the frame and set dhcpPending, so the
        // 300 ms limit counts from this point, not from the send.
        long startTime = System.currentTimeMillis();
        // The loop ends early only when dhcpPending reads false, and this method never clears it
        // inside the loop, so an early exit depends on code outside this method clearing the flag.
        while (((System.currentTimeMillis() - startTime) < 300)) {
            if (UdpDiscovery.dhcpPending) {
                // Sleeping 1 ms on each pass keeps the poll from spinning; an interrupt is only
                // printed, and polling goes on until the deadline.
                try { Thread.sleep(1);
                } catch (InterruptedException e) {e.printStackTrace();}
            } else break;
        }
        // Cleared on both the early exit and the timeout, so each wait leaves the flag false for
        // the next command.
        UdpDiscovery.dhcpPending = false;
    }

    /**
     * Sends one light frame per entry. Without "isIgnore" the action byte is 255;
     * a parse error sets it to 0.
     */
    private void sendLightList(String ip, int devPort, int roomNo,
                               ArrayList<JSONObject> zoneList) {
        // Entries are sent in list order, one frame each, with no wait between them; an empty list
        // sends nothing.
        for (int i = 0; i < zoneList.size(); ++i) {
            JSONObject info = zoneList.get(i);
            boolean isIgnore = false;
            // Boolean.valueOf gives true only for the text "true", in any case; a missing key
            // throws JSONException and leaves isIgnore false.
            try { isIgnore = Boolean.valueOf(info.getString("isIgnore"));
            } catch (JSONException e) {e.printStackTrace();
            } catch (Exception e) {e.printStackTrace();}
            // These defaults of 0 remain for any field not yet read when a parse fails; e.g. if
            // roomZoneNo is missing, deviceNo and deviceType keep their parsed values and
            // roomZoneNo stays 0.
            int roomZoneNo = 0;
            int deviceNo = 0;
            int deviceType = 0;
            int status;
            try {
                // Integer.valueOf throws NumberFormatException on text such as "" or "1a"; that
                // lands in the general catch and sets status to 0.
                deviceNo = Integer.valueOf(info.getString("deviceNo"));
                deviceType = info.getInt("deviceType");
                roomZoneNo = Integer.valueOf(info.getString("roomZoneNo"));
                if(isIgnore) {
                    // A non-numeric action also falls into a catch, so the byte sent is 0 rather
                    // than 255.
                    status = Integer.valueOf(info.getString("action"));
                } else {
                    status = 255;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                status = 0;
            } catch (Exception e) {
                e.printStackTrace();
                status = 0;
            }
            // Each byte cast keeps only the low 8 bits, so a deviceNo of 300 is sent as 44 and -1
            // as the byte 0xFF.
            CommandTemplates.cmdAck[6] = (byte)deviceNo;
            CommandTemplates.cmdAck[7] = (byte)deviceType;
            // These three bytes must be written before sendLightFrame runs, because that method
            // fills bytes 5 and 8 and then computes the checksum over the array as it stands.
            CommandTemplates.cmdAck[9] = (byte)status;
            // The room number goes into byte 8 and the entry's zone into byte 5; dhcpPending is
            // set there, but nothing waits until the caller does.
            sendLightFrame(ip, devPort, roomNo, roomZoneNo);
        }
    }

    /**
     * Waits up to 17 seconds while the {@code dhcpPending} flag is set,
     * then clears the flag.
     */
    private void waitForLongAck() {
        // The polling is the same as in waitForAck but with a 17000 ms limit; setPasswordEnable,
        // setTempPassword, deletePassword, deletePrint and sendLockCommand with shortWait false
        // use it.
        long startTime = System.currentTimeMillis();
        while (((System.currentTimeMillis() - startTime) < 17000)) {
            if (UdpDiscovery.dhcpPending) {
                try {
                    // With 1 ms sleeps the flag is checked roughly 17000 times before the wait
                    // gives up.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        // Cleared after a timeout as well, so a command that got no reply still leaves the flag
        // false.
        UdpDiscovery.dhcpPending = false;
    }

    /**
     * Sends one frame per entry, chosen by "deviceType" (4, 11, 10, 9);
     * any other type is sent as a light frame with type 3.
     */
    private void sendMixedDeviceList(String ip, int devPort, int roomNo,
                                     ArrayList<JSONObject> deviceList) {
        // Each entry goes, by its deviceType, to its own template and frame sender, in list order
        // and with no wait between frames.
        for (int n = 0; n < deviceList.size(); ++n) {
            JSONObject info = deviceList.get(n);
            boolean isIgnore = false;
            // Parsed as in sendLightList: only the text "true", in any case, makes the action
            // value be used.
            try { isIgnore = Boolean.valueOf(info.getString("isIgnore"));
            } catch (JSONException e) {e.printStackTrace();
            } catch (Exception e) {e.printStackTrace();}
            int deviceNo = 0;
            int deviceType = 0;
            int roomZoneNo = 0;
            // If this block fails, status becomes 0 while fields parsed earlier keep their values;
            // an unparseable deviceType stays 0 and sends the entry down the light branch.
            int status;
            try {
                deviceNo = Integer.valueOf(info.getString("deviceNo"));
                deviceType = info.getInt("deviceType");
                roomZoneNo = Integer.valueOf(info.getString("roomZoneNo"));
                if(isIgnore) {
                    status = Integer.valueOf(info.getString("action"));
                } else {
                    status = 255;
                }
            } catch (JSONException e) {e.printStackTrace(); status = 0;
            } catch (Exception e) {e.printStackTrace(); status = 0;}

            // Type 4 fills bytes 6, 7 and 9 to 12 of cmdSetMulti; sendAcFrame then adds the zone,
            // the room and the checksum at byte 13.
            if (deviceType == 4) {
                CommandTemplates.cmdSetMulti[6] = (byte)deviceNo;
                CommandTemplates.cmdSetMulti[7] = (byte)deviceType;
                int mode = 0;
                int speed = 0;
                int temp = 0;
                CommandTemplates.cmdSetMulti[9] = (byte)status;
                try {
                    // mode, speed and temp are read in that order, so if speed is missing, mode
                    // keeps its parsed value and speed and temp are sent as 0.
                    mode = Integer.valueOf(info.getString("mode"));
                    speed = Integer.valueOf(info.getString("speed"));
                    temp = Integer.valueOf(info.getString("temp"));
                } catch (JSONException e) {e.printStackTrace();
                } catch (Exception e) {e.printStackTrace();}
                CommandTemplates.cmdSetMulti[10] = (byte)mode;
                CommandTemplates.cmdSetMulti[11] = (byte)speed;
                CommandTemplates.cmdSetMulti[12] = (byte)temp;
                sendAcFrame(ip, devPort, roomNo, roomZoneNo);
            } else if (deviceType == 11) {
                // Type 11 uses cmdSetGroup, with mode in byte 10 and temp in byte 11;
                // sendFloorHeatFrame places the checksum at byte 12.
                CommandTemplates.cmdSetGroup[6] = (byte)deviceNo;
                CommandTemplates.cmdSetGroup[7] = (byte)deviceType;
                int mode = 0;
                int temp = 0;
                CommandTemplates.cmdSetGroup[9] = (byte)status;
                try {
                    mode = Integer.valueOf(info.getString("mode"));
                    temp = Integer.valueOf(info.getString("temp"));
                } catch (JSONException e) {e.printStackTrace();
                } catch (Exception e) {e.printStackTrace();}
                CommandTemplates.cmdSetGroup[10] = (byte)mode;
                CommandTemplates.cmdSetGroup[11] = (byte)temp;
                sendFloorHeatFrame(ip, devPort, roomNo, roomZoneNo);
            } else if (deviceType == 10) {
                // Type 10 uses cmdSetSingle, with mode and speed in bytes 10 and 11;
                // sendFreshAirFrame writes the checksum at byte 12.
                CommandTemplates.cmdSetSingle[6] = (byte)deviceNo;
                CommandTemplates.cmdSetSingle[7] = (byte)deviceType;
                int mode = 0;
                int speed = 0;
                CommandTemplates.cmdSetSingle[9] = (byte)status;
                try {
                    mode = Integer.valueOf(info.getString("mode"));
                    speed = Integer.valueOf(info.getString("speed"));
                } catch (JSONException e) {e.printStackTrace();
                } catch (Exception e) {e.printStackTrace();}
                CommandTemplates.cmdSetSingle[10] = (byte)mode;
                CommandTemplates.cmdSetSingle[11] = (byte)speed;
                sendFreshAirFrame(ip, devPort, roomNo, roomZoneNo);
            } else if (deviceType == 9) {
                // Type 9 uses cmdSetTrigger, which carries only a play byte at index 10, so its
                // checksum goes to byte 11.
                CommandTemplates.cmdSetTrigger[6] = (byte)deviceNo;
                CommandTemplates.cmdSetTrigger[7] = (byte)deviceType;
                int play = 0;
                CommandTemplates.cmdSetTrigger[9] = (byte)status;
                try {
                    // A missing or non-numeric play value leaves 0 in byte 10.
                    play = Integer.valueOf(info.getString("play"));
                } catch (JSONException e) {e.printStackTrace();
                } catch (Exception e) {e.printStackTrace();}
                CommandTemplates.cmdSetTrigger[10] = (byte)play;
                sendMusicFrame(ip, devPort, roomNo, roomZoneNo);
            } else {
                // Any other type, including the 0 left by a failed parse, is sent as a light
                // frame.
                CommandTemplates.cmdAck[6] = (byte)deviceNo;
                // Byte 7 is forced to 3 here, whereas sendLightList sends the parsed deviceType in
                // the same position.
                CommandTemplates.cmdAck[7] = 3;
                CommandTemplates.cmdAck[9] = (byte)status;
                sendLightFrame(ip, devPort, roomNo, roomZoneNo);
            }
        }
    }

    /**
     * Builds a JSON response from the last received UDP buffer. Byte 3 holds
     * the reply code; most codes also require byte 5 to equal roomNo and
     * byte 6 to equal deviceNo before reporting "ok" and the data fields.
     *
     * @param roomNo   expected room number in the reply
     * @param deviceNo expected device number in the reply
     * @return JSON response string with "result" field and optional data fields
     */
    public String buildResponse(int roomNo, int deviceNo) {

        // The result starts as "no", so the 'D' branch and any branch whose number checks fail
        // return {"result":"no"}.
        JSONObject result = new JSONObject();
        try { result.put("result", "no");
        } catch (JSONException e) {e.printStackTrace();}

        // Byte 3 selects the branch; a 'D' reply never gives "ok", but it may change
        // DeviceComm.protocol as a side effect.
        if (UdpDiscovery.receiveBuffer[3] == 'D') {
            // Switch to UDP when the device is on the same subnet
            if (UdpDiscovery.sameSubnet(DeviceComm.deviceIP, ProtocolDetector.wifiIp)) DeviceComm.protocol = Protocol.UDP;
        }
        else if ((UdpDiscovery.receiveBuffer[3] == 'A') || (UdpDiscovery.receiveBuffer[3] == 'P')) {
            // 'A' and 'P' are accepted without looking at bytes 5 or 6.
            try { result.put("result", "ok");
            } catch (JSONException e) {e.printStackTrace();}
        }
        else if ((UdpDiscovery.receiveBuffer[3] == 0x08) || (UdpDiscovery.receiveBuffer[3] == '1') || (UdpDiscovery.receiveBuffer[3] == '2')) {
            // These codes check only byte 6 against deviceNo and ignore roomNo; e.g.
            // buildResponse(-1, 5) returns "ok" when byte 6 is 5.
            if (deviceNo == UdpDiscovery.receiveBuffer[6]) {
                try { result.put("result", "ok");
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else if ((UdpDiscovery.receiveBuffer[3] == -120)) {
            // The same device-only check, with byte 7 also copied out as "status".
            if (deviceNo == UdpDiscovery.receiveBuffer[6]) {
                try { result.put("result", "ok");
                    result.put("status", UdpDiscovery.receiveBuffer[7]);
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else if ((UdpDiscovery.receiveBuffer[3] == 2) ||
                (UdpDiscovery.receiveBuffer[3] == 3) ||
                (UdpDiscovery.receiveBuffer[3] == 6) ||
                (UdpDiscovery.receiveBuffer[3] == 7)) {
            // Both byte 6 and byte 5 must match, so callers that pass -1 as roomNo get "ok" here
            // only when byte 5 also equals -1.
            if (deviceNo == UdpDiscovery.receiveBuffer[6] && roomNo == UdpDiscovery.receiveBuffer[5]) {
                try { result.put("result", "ok");
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else if ((UdpDiscovery.receiveBuffer[3] == -126) ||
                (UdpDiscovery.receiveBuffer[3] == -125) ||
                (UdpDiscovery.receiveBuffer[3] == -122)) {
            // The status from byte 7 is reported only when both the room and the device match.
            if (deviceNo == UdpDiscovery.receiveBuffer[6] && roomNo == UdpDiscovery.receiveBuffer[5]) {
                try { result.put("result", "ok");
                    result.put("status", UdpDiscovery.receiveBuffer[7]);
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else if ((UdpDiscovery.receiveBuffer[3] == 1) || (UdpDiscovery.receiveBuffer[3] == 67)) {
            // Codes 1 and 67 need no match, like 'A' and 'P'.
            try { result.put("result", "ok");
            } catch (JSONException e) {e.printStackTrace();}
        }
        else if ((UdpDiscovery.receiveBuffer[3] == 4) ||
                (UdpDiscovery.receiveBuffer[3] == 9) ||
                (UdpDiscovery.receiveBuffer[3] == 10) ||
                (UdpDiscovery.receiveBuffer[3] == 11)) {
            // These four codes need the full room and device match, and they add no data keys.
            if (deviceNo == UdpDiscovery.receiveBuffer[6] && roomNo == UdpDiscovery.receiveBuffer[5]) {
                try { result.put("result", "ok");
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else if ((UdpDiscovery.receiveBuffer[3] == -124)) {
            // Bytes 7 to 10 are returned in order as status, mode, fan and temp; on a room or
            // device mismatch the result stays "no" and none of these keys appear.
            if (deviceNo == UdpDiscovery.receiveBuffer[6] && roomNo == UdpDiscovery.receiveBuffer[5]) {
                try { result.put("result", "ok");
                    result.put("status", UdpDiscovery.receiveBuffer[7]);
                    result.put("mode", UdpDiscovery.receiveBuffer[8]);
                    result.put("fan", UdpDiscovery.receiveBuffer[9]);
                    result.put("temp", UdpDiscovery.receiveBuffer[10]);
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else if ((UdpDiscovery.receiveBuffer[3] == -119)) {
            // Three data bytes: status, mode and fan from bytes 7 to 9.
            if (deviceNo == UdpDiscovery.receiveBuffer[6] && roomNo == UdpDiscovery.receiveBuffer[5]) {
                try { result.put("result", "ok");
                    result.put("status", UdpDiscovery.receiveBuffer[7]);
                    result.put("mode", UdpDiscovery.receiveBuffer[8]);
                    result.put("fan", UdpDiscovery.receiveBuffer[9]);
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else if ((UdpDiscovery.receiveBuffer[3] == -118)) {
            // status, mode and temp come from bytes 7 to 9, so temp is read from byte 9 here
            // rather than from byte 10 as in the four-field reply.
            if (deviceNo == UdpDiscovery.receiveBuffer[6] && roomNo == UdpDiscovery.receiveBuffer[5]) {
                try { result.put("result", "ok");
                    result.put("status", UdpDiscovery.receiveBuffer[7]);
                    result.put("mode", UdpDiscovery.receiveBuffer[8]);
                    result.put("temp", UdpDiscovery.receiveBuffer[9]);
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else if ((UdpDiscovery.receiveBuffer[3] == -117)) {
            // status, play, items and volumes come from bytes 7 to 10.
            if (deviceNo == UdpDiscovery.receiveBuffer[6] && roomNo == UdpDiscovery.receiveBuffer[5]) {
                try { result.put("result", "ok");
                    result.put("status", UdpDiscovery.receiveBuffer[7]);
                    result.put("play", UdpDiscovery.receiveBuffer[8]);
                    result.put("items", UdpDiscovery.receiveBuffer[9]);
                    result.put("volumes", UdpDiscovery.receiveBuffer[10]);
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else if ((UdpDiscovery.receiveBuffer[3] == -116)) {
            // status, temp and quality come from bytes 7 to 9.
            if (deviceNo == UdpDiscovery.receiveBuffer[6] && roomNo == UdpDiscovery.receiveBuffer[5]) {
                try { result.put("result", "ok");
                    result.put("status", UdpDiscovery.receiveBuffer[7]);
                    result.put("temp", UdpDiscovery.receiveBuffer[8]);
                    result.put("quality", UdpDiscovery.receiveBuffer[9]);
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else {
            // Writes the same "no" as the starting value, so an unknown code reports failure.
            try { result.put("result", "no");
            } catch (JSONException e) {e.printStackTrace();}
        }
        return result == null ? "" : result.toString();
    }

    // =====================================================================
    //  COMMAND SENDERS
    //
    //  Each method fills in target-specific fields into a CommandTemplates
    //  array, computes the checksum via ByteChecksum.checksum8(), sends via
    //  UdpDiscovery.sendTo(), waits for the reply and returns buildResponse().
    // =====================================================================

    /** Sends the echo frame; always returns "ok". */
    public String setPanId(String ip, int devPort){

        // The checksum is stored at the fixed index 10 of cmdEcho rather than at a position taken
        // from the array's length.
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdEcho,CommandTemplates.cmdEcho.length-1);
        CommandTemplates.cmdEcho[10] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdEcho, ip, devPort);
        // The flag is set after the send and waitForAck then pauses for up to 300 ms; the reply
        // buffer is never read, so the result does not depend on any reply.
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        JSONObject result = new JSONObject();
        try { result.put("result", "ok");
        } catch (JSONException e) {e.printStackTrace();}
        return result.toString();
    }

    /**
     * Writes areaNo into byte 5 of cmdSetDate and the checksum into byte 6, then checks the reply
     * with roomNo -1 and deviceNo equal to areaNo, so room-checked codes need byte 5 of the reply
     * to be -1.
     */
    public String sendSceneCommand(String ip,int devPort, int areaNo){

        CommandTemplates.cmdSetDate[5] = (byte) areaNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetDate,CommandTemplates.cmdSetDate.length-1);
        CommandTemplates.cmdSetDate[6] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetDate, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(-1, areaNo);
        return result;
    }

    /**
     * Returns "ok" only when receiveBuffer passes buildResponse's checks for this area and device;
     * queryDeviceList uses that "result" key to decide whether to keep the entry.
     */
    public String readLight(String ip,int devPort, int areaNo, int deviceNo){

        // Area goes to byte 5 and device to byte 6, and the reply is then checked against the same
        // two numbers.
        CommandTemplates.cmdSetScene[5] = (byte)areaNo;
        CommandTemplates.cmdSetScene[6] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetScene,CommandTemplates.cmdSetScene.length-1);
        // Unlike the senders with a fixed index, this one puts the checksum in the last byte, so
        // the template's length sets its position.
        CommandTemplates.cmdSetScene[CommandTemplates.cmdSetScene.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetScene, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    public String sendLightCommand(String ip, int devPort, int areaNo,
                                 int deviceNo, int dimming){

        // Sends a dimming level for one light in byte 7 of cmdSetTime, with the checksum at the
        // fixed byte 8.
        CommandTemplates.cmdSetTime[5] = (byte)areaNo;
        CommandTemplates.cmdSetTime[6] = (byte)deviceNo;
        // dimming is cut to its low byte, so 256 is sent as 0.
        CommandTemplates.cmdSetTime[7] = (byte)dimming;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetTime, CommandTemplates.cmdSetTime.length-1);
        CommandTemplates.cmdSetTime[8] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetTime, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    /** Only areaNo and deviceNo go into the frame; the action values are not sent. */
    public String sendFloorHeatCommand(String ip,int devPort, int areaNo,
                               int deviceNo, int status, int mode, int temp){

        // Area and device are the only bytes changed before the checksum, so repeated calls differ
        // only in bytes 5 and 6 and the final checksum byte.
        CommandTemplates.cmdSetCfg[5] = (byte)areaNo;
        CommandTemplates.cmdSetCfg[6] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetCfg,CommandTemplates.cmdSetCfg.length-1);
        CommandTemplates.cmdSetCfg[CommandTemplates.cmdSetCfg.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetCfg, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    public String sendAirCommand(String ip,int devPort, int areaNo,
                                   int deviceNo, int status, int mode, int fan, int temp){

        // deviceNo is also used as the expected device number when checking the reply.
        CommandTemplates.cmdSetLan[5] = (byte)areaNo;
        CommandTemplates.cmdSetLan[6] = (byte)deviceNo;
        CommandTemplates.cmdSetLan[7] = (byte)status;
        CommandTemplates.cmdSetLan[8] = (byte)mode;
        CommandTemplates.cmdSetLan[9] = (byte)fan;
        // Each value is cut to one byte, e.g. a temp of 26 stays 26 while 300 becomes 44.
        CommandTemplates.cmdSetLan[10] = (byte)temp;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetLan,CommandTemplates.cmdSetLan.length-1);
        CommandTemplates.cmdSetLan[CommandTemplates.cmdSetLan.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetLan, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    /** Encodes cardNo into the serial frame and waits with the long timeout. */
    public String setPasswordEnable(String ip,int devPort, int areaNo,
                                   int deviceNo, String cardNo, int delay){

        // encodeSerial runs before bytes 5 to 7 are set, and the checksum is computed last, after
        // both the encoded data and these bytes are in place.
        CommandTemplates.encodeSerial(deviceNo,cardNo);
        CommandTemplates.serialBuffer[5] = (byte)0;
        CommandTemplates.serialBuffer[6] = (byte)areaNo;
        CommandTemplates.serialBuffer[7] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.serialBuffer,CommandTemplates.serialBuffer.length-1);
        CommandTemplates.serialBuffer[CommandTemplates.serialBuffer.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.serialBuffer, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForLongAck();
        // The arguments go in as (deviceNo, areaNo), so byte 5 of the reply is compared with
        // deviceNo and byte 6 with areaNo.
        String result=buildResponse(deviceNo, areaNo);
        return result;
    }

    /** Encodes text into the port frame and waits with the long timeout. */
    public String setTempPassword(String ip,int devPort, int areaNo,
                                  String text, int action){

        // encodePort fills portBuffer from areaNo, text and action before the checksum is placed
        // in its last byte.
        CommandTemplates.encodePort(areaNo, text, action);
        int checksum = ByteChecksum.checksum8(CommandTemplates.portBuffer,CommandTemplates.portBuffer.length-1);
        CommandTemplates.portBuffer[CommandTemplates.portBuffer.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.portBuffer, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForLongAck();
        // With roomNo -1, room-checked reply codes succeed only if byte 5 is -1; device-only codes
        // compare byte 6 with areaNo.
        String result=buildResponse(-1, areaNo);
        return result;
    }

    /** Sends the frames for all given lists, then waits once for a reply. */
    public String setScene(String ip,int devPort, int areaNo, 
                            ArrayList<JSONObject> lights, ArrayList<JSONObject> curtains,
                            ArrayList<JSONObject> switches, ArrayList<JSONObject> deviceList){

        // Lights, curtains and switches all take the light frame path in that order, each keeping
        // its own parsed deviceType, before the mixed list is sent.
        sendLightList(ip,devPort,areaNo,lights);
        sendLightList(ip,devPort,areaNo,curtains);
        sendLightList(ip,devPort,areaNo,switches);
        // Each frame sender sets dhcpPending without waiting, so the flag stays set across the
        // whole batch.
        sendMixedDeviceList(ip,devPort,areaNo,deviceList);
        // A single wait covers every frame sent above; if all four lists are empty, nothing is
        // sent and the wait ends at once unless dhcpPending was already set.
        waitForAck();
        String result=buildResponse(-1,areaNo);
        return result;
    }

    /** Waits with the short timeout when shortWait is set, else with the long one. */
    public String sendLockCommand(String ip,int devPort,String roomCode, int status, int devType, boolean shortWait){

        // Byte 5 is always 0, and status and devType fill bytes 6 and 7.
        CommandTemplates.cmdSetSwitch[5] = (byte)0;
        CommandTemplates.cmdSetSwitch[6] = (byte)status;
        CommandTemplates.cmdSetSwitch[7] = (byte)devType;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetSwitch,CommandTemplates.cmdSetSwitch.length-1);
        CommandTemplates.cmdSetSwitch[CommandTemplates.cmdSetSwitch.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetSwitch, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        if(shortWait) {
            waitForAck();
        } else {
            waitForLongAck();
        }
        // status also serves as the expected device number, so for device-checked codes byte 6 of
        // the reply must equal it.
        String result=buildResponse(-1,status);
        return result;
    }

    /**
     * Queries each listed device (types 0, 1 and 2) and collects the
     * successful replies into "devList".
     */
    public String queryDeviceList(String ip,int devPort, ArrayList<JSONObject> deviceList) {
        // One read is sent per entry through readLight, readCurtain or readSwitch, each waiting up
        // to 300 ms, so ten silent devices can take about 3 seconds.
        JSONObject result = new JSONObject();
        JSONArray light = new JSONArray();
        for (int n = 0; n < deviceList.size(); ++n) {
            JSONObject info = deviceList.get(n);
            try {
                // A missing or non-numeric field throws before any frame is sent, and the catch
                // below skips only this entry.
                int roomZoneNo = Integer.valueOf(info.getString("roomZoneNo"));
                int deviceNo = Integer.valueOf(info.getString("deviceNo"));
                int deviceType = info.getInt("deviceType");
                String temp = "";
                if (deviceType == 0) {
                    temp = readLight(ip, devPort, roomZoneNo, deviceNo);
                } else if (deviceType == 1) {
                    // The device number is sent, and it is also the expected device number in the
                    // reply.
                    temp = readCurtain(ip, devPort, roomZoneNo, deviceNo);
                } else if (deviceType == 2) {
                    temp = readSwitch(ip, devPort, roomZoneNo, deviceNo);
                }
                // For any deviceType other than 0, 1 or 2, temp is still "" and parsing it throws
                // JSONException, so the entry is skipped without sending anything.
                JSONObject info1 = new JSONObject(temp);

                // Only "ok" replies are kept: "result" is removed and devNo, areaNo and devType
                // are added next to any data keys buildResponse returned, such as status.
                if ("ok".equals(info1.getString("result"))) {
                    info1.remove("result");
                    info1.put("devNo", deviceNo);
                    info1.put("areaNo", roomZoneNo);
                    if (deviceType == 0) {
                        info1.put("devType", "light");
                    } else if (deviceType == 1) {
                        info1.put("devType", "curtain");
                    } else if (deviceType == 2) {
                        info1.put("devType", "switch");
                    }
                    // Kept entries follow the input order.
                    light.put(info1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The top-level result is "ok" even when devList is empty, for example when no device
            // answered.
            result.put("result", "ok");
            result.put("devList", light);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public String readAirDetector(String ip,int devPort, int status) {
        // Byte 5 is fixed at 0 and status fills byte 6 of cmdSetNet; status is also the expected
        // device number when the reply is checked.
        CommandTemplates.cmdSetNet[5] = (byte) 0;
        CommandTemplates.cmdSetNet[6] = (byte) status;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetNet, CommandTemplates.cmdSetNet.length - 1);
        CommandTemplates.cmdSetNet[CommandTemplates.cmdSetNet.length - 1] = (byte) checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetNet, ip, devPort);
        UdpDiscovery.dhcpPending = true;
        waitForAck();
        return buildResponse(-1,status);
    }

    /**
     * Reads a curtain through cmdSetTimer, using the same area-and-device layout as readLight;
     * queryDeviceList calls it for deviceType 1.
     */
    public String readCurtain(String ip,int devPort, int areaNo, int deviceNo) {
        // deviceNo is both sent in byte 6 and used as the expected device number in the reply.
        CommandTemplates.cmdSetTimer[5] = (byte) areaNo;
        CommandTemplates.cmdSetTimer[6] = (byte) deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetTimer, CommandTemplates.cmdSetTimer.length - 1);
        CommandTemplates.cmdSetTimer[CommandTemplates.cmdSetTimer.length - 1] = (byte) checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetTimer, ip, devPort);
        UdpDiscovery.dhcpPending = true;
        waitForAck();
        return buildResponse(areaNo, deviceNo);
    }

    public String sendSwitchCommand(String ip,int devPort, int areaNo, 
                                  int deviceNo, int status){

        // status goes into byte 7 of cmdSetDns, and the checksum into the fixed byte 8.
        CommandTemplates.cmdSetDns[5] = (byte)areaNo;
        CommandTemplates.cmdSetDns[6] = (byte)deviceNo;
        CommandTemplates.cmdSetDns[7] = (byte)status;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetDns,CommandTemplates.cmdSetDns.length-1);
        CommandTemplates.cmdSetDns[8] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetDns, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    /** Uses the same frame as {@link #readAirDetector(String, int, int)}. */
    public String readWaterDetector(String ip,int devPort, int status){

        // This writes the same cmdSetNet bytes as readAirDetector, so the two calls produce
        // identical frames for the same status.
        CommandTemplates.cmdSetNet[5] = (byte)0;
        CommandTemplates.cmdSetNet[6] = (byte)status;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetNet,CommandTemplates.cmdSetNet.length-1);
        CommandTemplates.cmdSetNet[CommandTemplates.cmdSetNet.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetNet, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        // As in readAirDetector, roomNo is -1 and status is the device number that byte 6 must
        // match.
        String result=buildResponse(-1, status);
        return result;
    }

    public String sendIrCommand(String ip,int devPort, int areaNo,
                                   int deviceNo, int action){

        // action goes into byte 7 of cmdSetMode, and the checksum into the fixed byte 8.
        CommandTemplates.cmdSetMode[5] = (byte)areaNo;
        CommandTemplates.cmdSetMode[6] = (byte)deviceNo;
        CommandTemplates.cmdSetMode[7] = (byte)action;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetMode,CommandTemplates.cmdSetMode.length-1);
        CommandTemplates.cmdSetMode[8] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetMode, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    /** Only areaNo and deviceNo go into the frame; the action values are not sent. */
    public String sendFreshAirCommand(String ip,int devPort, int areaNo, int deviceNo,
                                   int status, int fan ,int mode){

        // Because bytes 7 onward are untouched, two calls with the same area and device send
        // identical frames whatever status, fan and mode are.
        CommandTemplates.cmdSetMotor[5] = (byte)areaNo;
        CommandTemplates.cmdSetMotor[6] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetMotor,CommandTemplates.cmdSetMotor.length-1);
        CommandTemplates.cmdSetMotor[CommandTemplates.cmdSetMotor.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetMotor, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    public String sendMusicCommand(String ip,int devPort, int areaNo,int deviceNo,
                                    int status, int play ,int item, int volume){

        CommandTemplates.cmdSetPreset[5] = (byte)areaNo;
        CommandTemplates.cmdSetPreset[6] = (byte)deviceNo;
        // The four action bytes fill positions 7 to 10 in argument order, each cut to its low
        // byte.
        CommandTemplates.cmdSetPreset[7] = (byte)status;
        CommandTemplates.cmdSetPreset[8] = (byte)play;
        CommandTemplates.cmdSetPreset[9] = (byte)item;
        CommandTemplates.cmdSetPreset[10] = (byte)volume;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetPreset,CommandTemplates.cmdSetPreset.length-1);
        CommandTemplates.cmdSetPreset[CommandTemplates.cmdSetPreset.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetPreset, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        return buildResponse(areaNo, deviceNo);
    }

    /** The checksum goes into byte 6; the reply is checked against -1, -1. */
    public String setBind(String ip,int devPort, int areaNo){

        CommandTemplates.cmdSetAddr[5] = (byte)areaNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetAddr,CommandTemplates.cmdSetAddr.length-1);
        CommandTemplates.cmdSetAddr[6] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetAddr, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        // Codes 'A', 'P', 1 and 67 still give "ok" with these values, while the other codes need
        // bytes 5 and 6 of the reply to be -1.
        return buildResponse(-1, -1);
    }

    public String sendCurtainCommand(String ip, int devPort, int areaNo,int deviceNo,int action){

        // action fills byte 7 of cmdSetMask, and the checksum fills the last byte.
        CommandTemplates.cmdSetMask[5] = (byte)areaNo;
        CommandTemplates.cmdSetMask[6] = (byte)deviceNo;
        CommandTemplates.cmdSetMask[7] = (byte)action;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetMask,CommandTemplates.cmdSetMask.length-1);
        CommandTemplates.cmdSetMask[CommandTemplates.cmdSetMask.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetMask, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        return buildResponse(areaNo, deviceNo);
    }

    public String readLock(String ip,int devPort,String roomCode,int areaNo){

        // Byte 5 is 0 and areaNo goes in byte 6 of cmdQuery, one place later than in the
        // area-and-device reads.
        CommandTemplates.cmdQuery[5] = (byte)0;
        CommandTemplates.cmdQuery[6] = (byte)areaNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdQuery,CommandTemplates.cmdQuery.length-1);
        CommandTemplates.cmdQuery[CommandTemplates.cmdQuery.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdQuery, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        // areaNo is passed as the device number, so the reply is matched at byte 6, where areaNo
        // was sent.
        String result=buildResponse(-1,areaNo);
        return result;
    }

    public String readFreshAir(String ip,int devPort, int areaNo,int deviceNo){

        // Uses the same area-and-device layout as readLight, with the cmdSetTask template.
        CommandTemplates.cmdSetTask[5] = (byte)areaNo;
        CommandTemplates.cmdSetTask[6] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetTask,CommandTemplates.cmdSetTask.length-1);
        CommandTemplates.cmdSetTask[CommandTemplates.cmdSetTask.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetTask, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    public String readFloorHeat(String ip,int devPort, int areaNo,int deviceNo){

        // Uses the same area-and-device layout, with the cmdSetPass template.
        CommandTemplates.cmdSetPass[5] = (byte)areaNo;
        CommandTemplates.cmdSetPass[6] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetPass,CommandTemplates.cmdSetPass.length-1);
        CommandTemplates.cmdSetPass[CommandTemplates.cmdSetPass.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetPass, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    public String readSwitch(String ip, int devPort, int areaNo,int deviceNo){

        // Uses the same layout with cmdSetUser; queryDeviceList calls it for deviceType 2.
        CommandTemplates.cmdSetUser[5] = (byte)areaNo;
        CommandTemplates.cmdSetUser[6] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetUser,CommandTemplates.cmdSetUser.length-1);
        CommandTemplates.cmdSetUser[CommandTemplates.cmdSetUser.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetUser, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    public String readAir(String ip,int devPort,int areaNo,int deviceNo){

        // Uses the same area-and-device layout, with the cmdSetKey template.
        CommandTemplates.cmdSetKey[5] = (byte)areaNo;
        CommandTemplates.cmdSetKey[6] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetKey,CommandTemplates.cmdSetKey.length-1);
        CommandTemplates.cmdSetKey[CommandTemplates.cmdSetKey.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetKey, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    public String readMusic(String ip,int devPort,int areaNo,int deviceNo){

        // Uses the same area-and-device layout, with the cmdSetNode template.
        CommandTemplates.cmdSetNode[5] = (byte)areaNo;
        CommandTemplates.cmdSetNode[6] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetNode,CommandTemplates.cmdSetNode.length-1);
        CommandTemplates.cmdSetNode[CommandTemplates.cmdSetNode.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetNode, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        String result=buildResponse(areaNo, deviceNo);
        return result;
    }

    public String bindAirDetector(String ip, int devPort, int areaNo, int deviceNo){

        // Byte 5 is 0, then area and device go in bytes 6 and 7, one place later than in the read
        // methods.
        CommandTemplates.cmdSetLog[5] = (byte)0;
        CommandTemplates.cmdSetLog[6] = (byte)areaNo;
        CommandTemplates.cmdSetLog[7] = (byte)deviceNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetLog,CommandTemplates.cmdSetLog.length-1);
        CommandTemplates.cmdSetLog[CommandTemplates.cmdSetLog.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetLog, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForAck();
        // Only areaNo is matched, as the device number; deviceNo is sent but is not checked
        // against the reply.
        String result=buildResponse(-1, areaNo);
        return result;
    }

    /** Waits with the long timeout. */
    public String deletePassword(String ip,int devPort, int areaNo,int status){

        // 0, the area and the status fill bytes 5 to 7 of cmdSetMark.
        CommandTemplates.cmdSetMark[5] = (byte)0;
        CommandTemplates.cmdSetMark[6] = (byte)areaNo;
        CommandTemplates.cmdSetMark[7] = (byte)status;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetMark,CommandTemplates.cmdSetMark.length-1);
        CommandTemplates.cmdSetMark[CommandTemplates.cmdSetMark.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetMark, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForLongAck();
        // status is passed as roomNo, so room-checked codes compare byte 5 with status and byte 6
        // with areaNo.
        String result=buildResponse(status,areaNo);
        return result;
    }

    /** Waits with the long timeout. */
    public String deletePrint(String ip,int devPort, int areaNo,int status){

        // Same layout as deletePassword: 0, area and status in bytes 5 to 7, then the checksum in
        // the final byte.
        CommandTemplates.cmdSetBell[5] = (byte)0;
        CommandTemplates.cmdSetBell[6] = (byte)areaNo;
        CommandTemplates.cmdSetBell[7] = (byte)status;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetBell,CommandTemplates.cmdSetBell.length-1);
        CommandTemplates.cmdSetBell[CommandTemplates.cmdSetBell.length-1] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetBell, ip, devPort);
        UdpDiscovery.dhcpPending=true;
        waitForLongAck();
        // The reply is matched as in deletePassword, with status compared against byte 5.
        String result=buildResponse(status,areaNo);
        return result;
    }

    // =====================================================================
    //  FRAME SENDERS — fill the zone and room fields of a prepared template
    //  array and send it over UDP without waiting for a reply.
    // =====================================================================

    public void sendLightFrame(String ip, int devPort, int roomNo, int roomZoneNo){
        // Zone and room are written after the caller filled bytes 6, 7 and 9, and the checksum
        // then goes at the fixed byte 10.
        CommandTemplates.cmdAck[5] = (byte) roomZoneNo;
        CommandTemplates.cmdAck[8] = (byte) roomNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdAck, CommandTemplates.cmdAck.length - 1);
        CommandTemplates.cmdAck[10] = (byte) checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdAck, ip, devPort);
        // Setting the flag without waiting leaves the wait to the caller, as setScene does once
        // after all its frames.
        UdpDiscovery.dhcpPending = true;
    }

    public void sendAcFrame(String ip, int devPort, int roomNo, int roomZoneNo){
        // Completes cmdSetMulti after sendMixedDeviceList has filled bytes 6, 7 and 9 to 12; the
        // checksum goes at byte 13.
        CommandTemplates.cmdSetMulti[5] = (byte)roomZoneNo;
        CommandTemplates.cmdSetMulti[8] = (byte)roomNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetMulti,CommandTemplates.cmdSetMulti.length-1);
        CommandTemplates.cmdSetMulti[13] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetMulti, ip, devPort);
        UdpDiscovery.dhcpPending=true;
    }

    public void sendFloorHeatFrame(String ip, int devPort, int roomNo, int roomZoneNo){
        // Completes cmdSetGroup, whose mode and temp bytes 10 and 11 the caller has set; the
        // checksum goes at byte 12.
        CommandTemplates.cmdSetGroup[5] = (byte)roomZoneNo;
        CommandTemplates.cmdSetGroup[8] = (byte)roomNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetGroup,CommandTemplates.cmdSetGroup.length-1);
        CommandTemplates.cmdSetGroup[12] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetGroup, ip, devPort);
        UdpDiscovery.dhcpPending=true;
    }

    public void sendFreshAirFrame(String ip, int devPort, int roomNo, int roomZoneNo){
        // Completes cmdSetSingle, with the checksum at byte 12, the same position as for
        // cmdSetGroup.
        CommandTemplates.cmdSetSingle[5] = (byte)roomZoneNo;
        CommandTemplates.cmdSetSingle[8] = (byte)roomNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetSingle,CommandTemplates.cmdSetSingle.length-1);
        CommandTemplates.cmdSetSingle[12] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetSingle, ip, devPort);
        UdpDiscovery.dhcpPending=true;
    }

    public void sendMusicFrame(String ip, int devPort, int roomNo, int roomZoneNo ){
        // Completes cmdSetTrigger; with only one data byte at index 10, its checksum sits at byte
        // 11.
        CommandTemplates.cmdSetTrigger[5] = (byte)roomZoneNo;
        CommandTemplates.cmdSetTrigger[8] = (byte)roomNo;
        int checksum = ByteChecksum.checksum8(CommandTemplates.cmdSetTrigger,CommandTemplates.cmdSetTrigger.length-1);
        CommandTemplates.cmdSetTrigger[11] = (byte)checksum;
        UdpDiscovery.sendTo(CommandTemplates.cmdSetTrigger, ip, devPort);
        UdpDiscovery.dhcpPending=true;
    }
}
