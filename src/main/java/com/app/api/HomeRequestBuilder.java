package com.app.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Request facade that builds device commands and sends them to the given host. */
public class HomeRequestBuilder {

	/**
	 * Holds no state, so one instance can be shared or a new one made per call.
	 */
	public HomeRequestBuilder() {
	}

	/**
	 * Sends the command from CommandBuilder.createPanIdSetting and returns the host's raw reply.
	 * It uses the default sendMessage path, with no explicit timeout.
	 */
	public String requestNetRead (String ip){
		JSONObject jsonObject = CommandBuilder.createPanIdSetting ();
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * Asks the host to run one scene. The sceneNo value goes into the "sceneNo" field unchanged,
	 * with no range check on this side.
	 */
	public String requestSceneCtrl (String ip, int sceneNo){
		JSONObject jsonObject = JsonCommands2.ctrlScene(sceneNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * Reads one light, addressed by area and device number. The reply string is returned unparsed;
	 * callers must interpret it.
	 */
	public String requestLightRead (String ip, int areaNo, int devNo){
		JSONObject jsonObject = JsonCommands2.readLightDevice(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * The status value is passed through as given. Valid values are up to the host, not checked
	 * here.
	 */
	public String requestLightCtrl (String ip, int areaNo, int devNo, int status){
		JSONObject jsonObject = JsonCommands2.ctrlLightDevice(areaNo, devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * Uses a 17000 ms timeout instead of the default path. Every command sent this way waits much
	 * longer for the host than a plain sendMessage call does.
	 */
	public String setCardEnable(String ip, int area, int serial, int status, int dTime){
		JSONObject jsonObject = CommandBuilder.createCardEnable (area, serial, status, dTime);
		// A caller on a UI thread would block for up to this timeout, so call from a background
		// thread.
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	/**
	 * The wind argument ends up in the "fan" field of the built command.
	 */
	public String requestFreshCtrl (String ip, int areaNo, int devNo, int status, int mode, int wind){
		JSONObject jsonObject = JsonCommands2.ctrlFreshDevice(areaNo, devNo, status, mode, wind);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * The wind argument is sent as "fan" and temp as "temp", alongside status and mode.
	 */
	public String requestAirCtrl (String ip, int areaNo, int devNo, int status, int mode, int wind, int temp){
		JSONObject jsonObject = JsonCommands2.ctrlAirDevice(areaNo, devNo, status, mode, wind, temp);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * List-carrying commands use a 2000 ms timeout, shorter than the 17000 ms used for single
	 * timed operations.
	 */
	public String requestDeviceBatchCtrl(String ip, int fpNo, int roomNo, int serial, String type, ArrayList<JSONObject> itemList){
		// fpNo is boxed with Integer.valueOf to match the builder's parameter type; the numeric
		// value is unchanged.
		JSONObject jsonObject = CommandBuilder.createPwdLinkage (Integer.valueOf(fpNo), roomNo, serial, type, itemList);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	/**
	 * Builds its payload with CommandBuilder.createDelFp and sends it on the default
	 * path.
	 */
	public String requestDeviceTypeRead(String ip, int cardBindNo, int enable, String cardNo){
		JSONObject jsonObject = CommandBuilder.createDelFp (cardBindNo, enable, cardNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * This command waits up to 17000 ms for the reply, like the other timed requests.
	 */
	public String setPasswordEnable(String ip, int cardBindNo, int enable, String cardNo, int status){
		JSONObject jsonObject = CommandBuilder.createPwdSetting (cardBindNo, enable, cardNo, status);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	/**
	 * The fpNo, roomNo, cardNo and itemList arguments go to CommandBuilder.createCardLink as
	 * given; the reply comes back within the 2000 ms list timeout.
	 */
	public String requestDeviceListRead(String ip, int fpNo, int roomNo, String cardNo, ArrayList<JSONObject> itemList){
		JSONObject jsonObject = CommandBuilder.createCardLink (Integer.valueOf(fpNo), roomNo, cardNo, itemList);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String requestNamedDeviceRead(String ip, int fpNo, String cardNo){
		JSONObject jsonObject = CommandBuilder.createDelDef (fpNo, cardNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * Built by CommandBuilder.createTempPwd and sent with the 17000 ms timeout.
	 */
	public String requestNamedDeviceCtrl(String ip, int fpNo, String cardNo, int status){
		JSONObject jsonObject = CommandBuilder.createTempPwd (fpNo, cardNo, status);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	/**
	 * The mESs list is handed to the builder as is and sent with the 2000 ms list timeout.
	 */
	public String requestNamedDeviceBatch(String ip, int fpNo, String cardNo, int status, String flag, ArrayList<JSONObject> mESs){
		JSONObject jsonObject = CommandBuilder.createTimer (fpNo, cardNo, status, flag, mESs);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	/**
	 * Unlike the other list variants, this one takes a JSONArray rather than an ArrayList of
	 * JSONObject.
	 */
	public String requestNamedDeviceFull(String ip, int fpNo, String cardNo, String serDay, String period, String flag, int status, JSONArray mESs){
		JSONObject jsonObject = CommandBuilder.createLockTimer (fpNo, cardNo, serDay, period, flag, status, mESs);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String requestDeviceListSubset(String ip, int fpNo, ArrayList<JSONObject> itemList){
		JSONObject jsonObject = CommandBuilder.createTimeScene (fpNo, itemList);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	/**
	 * Takes five separate lists, passed to CommandBuilder.createScene in the same order as given.
	 * Swapping two arguments changes the command.
	 */
	public String requestDeviceListGroups(String ip, int sceneNo, ArrayList<JSONObject> items1, ArrayList<JSONObject> items2, ArrayList<JSONObject> items3, ArrayList<JSONObject> items4, ArrayList<JSONObject> items5){
		JSONObject jsonObject = CommandBuilder.createScene (sceneNo, items1, items2, items3, items4, items5);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	/**
	 * Typed reads and controls use the 17000 ms timeout, while the fixed-type reads below use the
	 * default path.
	 */
	public String requestTypedDeviceRead(String ip, String devType, int devNo){
		JSONObject jsonObject = JsonCommands2.readTypedDevice(devType, devNo);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String requestTypedDeviceCtrl(String ip, String devType, int devNo, int status){
		JSONObject jsonObject = JsonCommands2.ctrlTypedDevice(devType, devNo, status);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	/**
	 * Built by CommandBuilder.createDevBind from the type, area, serial, status, flag and objSer
	 * arguments.
	 */
	public String requestTypedDeviceStatus(String ip, String type, int areaNo, int serial, int status, String flag, int objSer){
		JSONObject jsonObject = CommandBuilder.createDevBind (type, areaNo, serial, status, flag, objSer);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestTypedDeviceNamed(String ip, String type, int areaNo, int mode, String itsName){
		JSONObject jsonObject = CommandBuilder.createDelOrder (type, areaNo, mode, itsName);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestTypedDeviceFull(String ip, String type, int areaNo, int serial, String itsName, int status, int mode, int wind){
		JSONObject jsonObject = CommandBuilder.createOrder (type, areaNo, serial, itsName, status, mode, wind);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestTypedDeviceListCtrl(String ip, String type, int areaNo, ArrayList<JSONObject> mESs){
		JSONObject jsonObject = CommandBuilder.createDef (type, areaNo, mESs);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	/**
	 * itemList must not be empty. readDeviceList returns null for an empty list, and toString is
	 * then called on that result.
	 */
	public String requestDeviceListQuery(String ip, ArrayList<JSONObject> itemList){
		JSONObject jsonObject = JsonCommands2.readDeviceList (itemList);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * Unlike every other request, this one uses sendMessageChunked with the value 1000.
	 */
	public String requestDefaultQuery(String ip){
		JSONObject jsonObject = CommandBuilder.createReadDevBind ();
		String recv = MessageClient.sendMessageChunked(ip, jsonObject.toString(), 1000);
		return recv;
	}

	/**
	 * Water detector commands carry only a device number, with no area.
	 */
	public String requestWaterDetectorCtrl(String ip, int devNo){
		JSONObject jsonObject = JsonCommands2.ctrlWaterDetector(devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestCurtainRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = JsonCommands2.readCurtain(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestCurtainCtrl(String ip, int areaNo, int devNo, int status){
		JSONObject jsonObject = JsonCommands2.ctrlCurtain(areaNo, devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * The mode and temp values are passed through unchanged into the floor-heat command.
	 */
	public String requestHeatCtrl(String ip, int areaNo, int devNo, int status, int mode, int temp){
		JSONObject jsonObject = JsonCommands2.ctrlFloorHeat(areaNo, devNo, status, mode, temp);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * In the built command, mode is sent as "play" and musicNo as "item".
	 */
	public String requestMusicCtrl(String ip, int areaNo, int devNo, int status, int mode, int musicNo, int volume){
		JSONObject jsonObject = JsonCommands2.ctrlMusic(areaNo, devNo, status, mode, musicNo, volume);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * The oCS and cardNo arguments are forwarded with the list; sent with the 2000 ms list
	 * timeout.
	 */
	public String requestGroupListCtrl(String ip, int fpNo, int roomNo, int oCS, String cardNo, ArrayList<JSONObject> itemList){
		JSONObject jsonObject = CommandBuilder.createFpLinkage (Integer.valueOf(fpNo), roomNo, oCS, cardNo, itemList);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String requestNamedCtrl(String ip, int cardBindNo, int enable, String cardNo){
		JSONObject jsonObject = CommandBuilder.createDelPwd (cardBindNo, enable, cardNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * Sent with action "readDevAddr", so the host returns address data rather than state.
	 */
	public String requestTypedAddrRead(String ip, String devType, int devNo){
		JSONObject jsonObject = JsonCommands2.readTypedDeviceAddress(devType, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestTypedCtrlStatus(String ip, String devType, int devNo, int status){
		JSONObject jsonObject = JsonCommands2.ctrlTypedDeviceStatus(devType, devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestAirDetectorRead(String ip, int devNo){
		JSONObject jsonObject = JsonCommands2.readAirDetector(devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestSwitchRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = JsonCommands2.readSwitch(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestSwitchCtrl(String ip, int areaNo, int devNo, int status){
		JSONObject jsonObject = JsonCommands2.ctrlSwitch(areaNo, devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestNamedDeviceQuery(String ip, int roomNo, int oCS, String cardNo){
		JSONObject jsonObject = CommandBuilder.createDelCardLink (roomNo, oCS, cardNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * Sent with action "readDef", a separate action from readDev.
	 */
	public String requestTypedDefRead(String ip, String devType, int devNo){
		JSONObject jsonObject = JsonCommands2.readTypedDefinition(devType, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * The enable value goes into the "enable" field under action "ctrlDef".
	 */
	public String requestTypedDefCtrl(String ip, String devType, int devNo, int enable){
		JSONObject jsonObject = JsonCommands2.ctrlTypedDefinition(devType, devNo, enable);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String setBind(String ip, int fpNo){
		JSONObject jsonObject = CommandBuilder.createBindSetting (fpNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestAirRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = JsonCommands2.readAir(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * The iconNo value picks which stored infrared code the host sends; the payload carries no
	 * status field.
	 */
	public String requestIrCtrl(String ip, int areaNo, int devNo, int iconNo){
		JSONObject jsonObject = JsonCommands2.ctrlInfrared(areaNo, devNo, iconNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestTypedQuery(String ip, String type, int areaNo, int serial){
		JSONObject jsonObject = CommandBuilder.createDevBindQuery (type, areaNo, serial);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestDeviceQuery(String ip, int fpNo){
		JSONObject jsonObject = CommandBuilder.createDelTimer (fpNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestFreshRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = JsonCommands2.readFresh(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * Carries a dTime value and waits up to 17000 ms.
	 */
	public String requestDeviceCtrlDelayed (String ip, int area, int serial, int dTime){
		JSONObject jsonObject = CommandBuilder.createAddCard (area, serial, dTime);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String requestDeviceCmd(String ip, int fpNo){
		JSONObject jsonObject = CommandBuilder.createDelLockTimer (fpNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestHeatRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = JsonCommands2.readFloorHeat(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * fpNo is boxed for the builder; eTime is passed as given and the call waits up to 17000 ms.
	 */
	public String setFingerprintEnable(String ip, int fpNo, int status, int eTime){
		JSONObject jsonObject = CommandBuilder.createFpSetting (Integer.valueOf(fpNo), status, eTime);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	/**
	 * A single scene number, yet sent with the 2000 ms list timeout rather than the default path.
	 */
	public String requestDeviceStateRead(String ip, int sceneNo){
		JSONObject jsonObject = CommandBuilder.createDelScene (sceneNo);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String requestMusicRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = JsonCommands2.readMusic(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestWaterCtrlStatus(String ip, int devNo, int status){
		JSONObject jsonObject = JsonCommands2.ctrlWaterDetectorStatus(devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestAirDetectorCtrl(String ip, int devNo, int status){
		JSONObject jsonObject = JsonCommands2.ctrlAirDetector(devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * The next three requests each take two numbers and wait up to 17000 ms.
	 */
	public String deletePassword(String ip, int areaNo, int fpNo){
		JSONObject jsonObject = CommandBuilder.createDelPwdById (areaNo, fpNo);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String deletePrint(String ip, int area, int serial){
		JSONObject jsonObject = CommandBuilder.createDelFp (area, serial);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String deleteCard(String ip, int fpNo, int serial){
		JSONObject jsonObject = CommandBuilder.createDelCard (fpNo, serial);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

}
