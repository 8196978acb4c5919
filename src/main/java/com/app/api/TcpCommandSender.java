/*
 * Wraps each device command in one request call. A method builds a JSONObject with
 * LocalJsonCommands or CommandBuilder, serializes it with toString, passes it with the target ip
 * to a MessageClient send call and returns that call's reply string unchanged. The class holds no
 * fields and its constructor does nothing, so calls share no state and need no order. Most methods
 * use sendMessage. setCardEnable, setPasswordEnable, setTempPassword, addCard,
 * setFingerprintEnable, deletePassword, deletePrint, deleteCard and the two requestTypedDevice
 * calls pass 17000 to sendMessageWithTimeout; the list-carrying setup calls and deleteScene pass
 * 2000; readDeviceBind alone uses sendMessageChunked with 1000.
 */
package com.app.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Request facade that builds device commands and sends them to the given host. */
public class TcpCommandSender {

	/**
	 * No setup is needed; every method reads only its own arguments.
	 */
	public TcpCommandSender() {
	}

	public String setPanId (String ip){
		// Takes only the ip; the payload comes from CommandBuilder.createPanIdSetting with no
		// arguments.
		JSONObject jsonObject = CommandBuilder.createPanIdSetting ();
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestSceneCtrl (String ip, int sceneNo){
		// sceneNo goes straight into the ctrlScene payload, and the reply string is returned
		// without being parsed.
		JSONObject jsonObject = LocalJsonCommands.ctrlScene(sceneNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestLightRead (String ip, int areaNo, int devNo){
		JSONObject jsonObject = LocalJsonCommands.readLightDevice(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestLightCtrl (String ip, int areaNo, int devNo, int status){
		JSONObject jsonObject = LocalJsonCommands.ctrlLightDevice(areaNo, devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String setCardEnable(String ip, int devNo, int cardType, int cardNo, int enable){
		JSONObject jsonObject = CommandBuilder.createCardEnable (devNo, cardType, cardNo, enable);
		// Card enabling gets the 17000 timeout argument, unlike setCardLink and the other linkage
		// calls, which pass 2000.
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String requestFreshCtrl (String ip, int areaNo, int devNo, int status, int mode, int wind){
		// status, mode and wind are all ints passed by position, so they must stay in the
		// builder's order; a swap would still compile.
		JSONObject jsonObject = LocalJsonCommands.ctrlFreshDevice(areaNo, devNo, status, mode, wind);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestAirCtrl (String ip, int areaNo, int devNo, int status, int mode, int wind, int temp){
		// Six ints go in by position, and because they share one type the compiler would not catch
		// a swapped mode and wind.
		JSONObject jsonObject = LocalJsonCommands.ctrlAirDevice(areaNo, devNo, status, mode, wind, temp);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String setPassword(String ip, int devNo, int pwdNo, int enable, String timeRange, ArrayList<JSONObject> linkage){
		// devNo is boxed with Integer.valueOf to match the builder's parameter type; the numeric
		// value is unchanged.
		JSONObject jsonObject = CommandBuilder.createPwdLinkage (Integer.valueOf(devNo), pwdNo, enable, timeRange, linkage);
		// Uses 2000, like the other calls that carry a linkage list.
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	/**
	 * Builds its payload with CommandBuilder.createDelFp and sends it on the default
	 * path.
	 */
	public String deleteFingerprintLink(String ip, int devNo, int fpNo, String timeRange){
		// This three-argument createDelFp is a different overload from the two-argument one in
		// deletePrint, which also waits with 17000 instead of using the default send.
		JSONObject jsonObject = CommandBuilder.createDelFp (devNo, fpNo, timeRange);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String setPasswordEnable(String ip, int devNo, int pwdNo, String pwd, int enable){
		// The pwd text is handed to the builder as is; this method makes no null or format check.
		JSONObject jsonObject = CommandBuilder.createPwdSetting (devNo, pwdNo, pwd, enable);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	/**
	 * The devNo, cardNo, timeRange and linkage arguments go to CommandBuilder.createCardLink as
	 * given; the reply comes back within the 2000 ms list timeout.
	 */
	public String setCardLink(String ip, int devNo, int cardNo, String timeRange, ArrayList<JSONObject> linkage){
		JSONObject jsonObject = CommandBuilder.createCardLink (Integer.valueOf(devNo), cardNo, timeRange, linkage);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String deleteDef(String ip, int devNo, String devType){
		// The argument order is devNo then devType, the reverse of setDef and the typed requests,
		// which take devType first.
		JSONObject jsonObject = CommandBuilder.createDelDef (devNo, devType);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String setTempPassword(String ip, int devNo, String pwd, int time){
		// time is an int passed unchanged, and the 17000 timeout argument matches
		// setPasswordEnable.
		JSONObject jsonObject = CommandBuilder.createTempPwd (devNo, pwd, time);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	/**
	 * The linkage list is handed to the builder as is and sent with the 2000 ms list timeout.
	 */
	public String setTimer(String ip, int timerNo, String time, int enable, String cycle, ArrayList<JSONObject> linkage){
		JSONObject jsonObject = CommandBuilder.createTimer (timerNo, time, enable, cycle, linkage);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String setLockTimer(String ip, int timerNo, String time, String start, String end, String cycle, int devNo, JSONArray linkage){
		// Unlike setTimer, linkage arrives as a JSONArray rather than a list, and the start and
		// end strings plus devNo are passed along with the timer fields.
		JSONObject jsonObject = CommandBuilder.createLockTimer (timerNo, time, start, end, cycle, devNo, linkage);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String setTimeScene(String ip, int sceneNo, ArrayList<JSONObject> devList){
		// devList is handed over whole; how an empty or null list is treated is left to
		// createTimeScene.
		JSONObject jsonObject = CommandBuilder.createTimeScene (sceneNo, devList);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String setScene(String ip, int sceneNo, ArrayList<JSONObject> lights, ArrayList<JSONObject> curtains, ArrayList<JSONObject> switches, ArrayList<JSONObject> devices, ArrayList<JSONObject> sensors){
		// The five device lists are positional and all of one type, so their order (lights,
		// curtains, switches, devices, sensors) must match the builder's parameters.
		JSONObject jsonObject = CommandBuilder.createScene (sceneNo, lights, curtains, switches, devices, sensors);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String requestTypedDeviceRead(String ip, String devType, int devNo){
		JSONObject jsonObject = LocalJsonCommands.readTypedDevice(devType, devNo);
		// Among the LocalJsonCommands-based calls, only this one and requestTypedDeviceCtrl pass
		// the 17000 timeout argument; the rest use plain sendMessage.
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String requestTypedDeviceCtrl(String ip, String devType, int devNo, int status){
		JSONObject jsonObject = LocalJsonCommands.ctrlTypedDevice(devType, devNo, status);
		// requestTypedCtrlStatus sends an identical object through sendMessage; use this method
		// when the 17000 wait is wanted.
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	/**
	 * Built by CommandBuilder.createDevBind from the devType, areaNo, devNo, iconNo, devAddr and
	 * channel arguments.
	 */
	public String setDeviceBind(String ip, String devType, int areaNo, int devNo, int iconNo, String devAddr, int channel){
		JSONObject jsonObject = CommandBuilder.createDevBind (devType, areaNo, devNo, iconNo, devAddr, channel);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String deleteOrder(String ip, String devType, int areaNo, int devNo, String time){
		// time identifies the order together with devType, areaNo and devNo; setOrder takes the
		// same four plus status, mode and temp.
		JSONObject jsonObject = CommandBuilder.createDelOrder (devType, areaNo, devNo, time);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String setOrder(String ip, String devType, int areaNo, int devNo, String time, int status, int mode, int temp){
		JSONObject jsonObject = CommandBuilder.createOrder (devType, areaNo, devNo, time, status, mode, temp);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String setDef(String ip, String devType, int devNo, ArrayList<JSONObject> linkage){
		// linkage goes out with the 2000 timeout argument used by the other list-carrying setup
		// calls.
		JSONObject jsonObject = CommandBuilder.createDef (devType, devNo, linkage);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String requestDeviceListQuery(String ip, ArrayList<JSONObject> itemList){
		// itemList must hold at least one entry, because readDeviceList returns null for an empty
		// list and toString is called on the result.
		JSONObject jsonObject = LocalJsonCommands.readDeviceList (itemList);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String readDeviceBind(String ip){
		JSONObject jsonObject = CommandBuilder.createReadDevBind ();
		// This is the only call that uses sendMessageChunked, passing 1000, and it returns that
		// method's string as the reply.
		String recv = MessageClient.sendMessageChunked(ip, jsonObject.toString(), 1000);
		return recv;
	}

	public String requestWaterDetectorCtrl(String ip, int devNo){
		// Sends a payload without a status key; requestWaterCtrlStatus is the variant that
		// includes one.
		JSONObject jsonObject = LocalJsonCommands.ctrlWaterDetector(devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestCurtainRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = LocalJsonCommands.readCurtain(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestCurtainCtrl(String ip, int areaNo, int devNo, int status){
		JSONObject jsonObject = LocalJsonCommands.ctrlCurtain(areaNo, devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestHeatCtrl(String ip, int areaNo, int devNo, int status, int mode, int temp){
		// Takes no wind or fan value, because the fheat payload carries only status, mode and
		// temp.
		JSONObject jsonObject = LocalJsonCommands.ctrlFloorHeat(areaNo, devNo, status, mode, temp);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestMusicCtrl(String ip, int areaNo, int devNo, int status, int mode, int musicNo, int volume){
		// mode reaches the device under the key play and musicNo under item, as ctrlMusic renames
		// them.
		JSONObject jsonObject = LocalJsonCommands.ctrlMusic(areaNo, devNo, status, mode, musicNo, volume);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * The enable and timeRange arguments are forwarded with the list; sent with the 2000 ms list
	 * timeout.
	 */
	public String setFingerprint(String ip, int devNo, int fpNo, int enable, String timeRange, ArrayList<JSONObject> linkage){
		JSONObject jsonObject = CommandBuilder.createFpLinkage (Integer.valueOf(devNo), fpNo, enable, timeRange, linkage);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String deletePasswordLink(String ip, int devNo, int pwdNo, String timeRange){
		// A three-argument delete with timeRange on the default send, whereas deletePassword
		// removes by devNo and pwdNo through createDelPwdById with 17000.
		JSONObject jsonObject = CommandBuilder.createDelPwd (devNo, pwdNo, timeRange);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestTypedAddrRead(String ip, String devType, int devNo){
		// Sends readDevAddr rather than readDev and returns the reply unparsed.
		JSONObject jsonObject = LocalJsonCommands.readTypedDeviceAddress(devType, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestTypedCtrlStatus(String ip, String devType, int devNo, int status){
		JSONObject jsonObject = LocalJsonCommands.ctrlTypedDeviceStatus(devType, devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestAirDetectorRead(String ip, int devNo){
		// airDete calls carry no areaNo, so only devNo is taken.
		JSONObject jsonObject = LocalJsonCommands.readAirDetector(devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestSwitchRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = LocalJsonCommands.readSwitch(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestSwitchCtrl(String ip, int areaNo, int devNo, int status){
		JSONObject jsonObject = LocalJsonCommands.ctrlSwitch(areaNo, devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String deleteCardLink(String ip, int devNo, int cardNo, String timeRange){
		// Removes a card linkage by devNo, cardNo and timeRange on the default send; deleteCard
		// takes no timeRange and waits with 17000.
		JSONObject jsonObject = CommandBuilder.createDelCardLink (devNo, cardNo, timeRange);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestTypedDefRead(String ip, String devType, int devNo){
		// readDef and ctrlDef requests go through the default send, like the typed address read.
		JSONObject jsonObject = LocalJsonCommands.readTypedDefinition(devType, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestTypedDefCtrl(String ip, String devType, int devNo, int enable){
		JSONObject jsonObject = LocalJsonCommands.ctrlTypedDefinition(devType, devNo, enable);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String setBind(String ip, int enable){
		// enable is the only argument besides ip and is passed as given.
		JSONObject jsonObject = CommandBuilder.createBindSetting (enable);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestAirRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = LocalJsonCommands.readAir(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestIrCtrl(String ip, int areaNo, int devNo, int iconNo){
		// iconNo takes the place of status in this payload.
		JSONObject jsonObject = LocalJsonCommands.ctrlInfrared(areaNo, devNo, iconNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String queryDeviceBind(String ip, String devType, int areaNo, int devNo){
		// Looks up one binding by devType, areaNo and devNo, whereas readDeviceBind takes no
		// selector and uses the chunked send.
		JSONObject jsonObject = CommandBuilder.createDevBindQuery (devType, areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String deleteTimer(String ip, int timerNo){
		// Uses the default send, whereas setTimer passes 2000; deleteLockTimer is the lock-timer
		// counterpart.
		JSONObject jsonObject = CommandBuilder.createDelTimer (timerNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestFreshRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = LocalJsonCommands.readFresh(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * Carries a sectionNo value and waits up to 17000 ms.
	 */
	public String addCard (String ip, int devNo, int cardNo, int sectionNo){
		JSONObject jsonObject = CommandBuilder.createAddCard (devNo, cardNo, sectionNo);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String deleteLockTimer(String ip, int timerNo){
		JSONObject jsonObject = CommandBuilder.createDelLockTimer (timerNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestHeatRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = LocalJsonCommands.readFloorHeat(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	/**
	 * devNo is boxed for the builder; enable is passed as given and the call waits up to 17000 ms.
	 */
	public String setFingerprintEnable(String ip, int devNo, int fpNo, int enable){
		JSONObject jsonObject = CommandBuilder.createFpSetting (Integer.valueOf(devNo), fpNo, enable);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String deleteScene(String ip, int sceneNo){
		JSONObject jsonObject = CommandBuilder.createDelScene (sceneNo);
		// The only delete call with the 2000 timeout argument, matching setScene and setTimeScene.
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 2000);
		return recv;
	}

	public String requestMusicRead(String ip, int areaNo, int devNo){
		JSONObject jsonObject = LocalJsonCommands.readMusic(areaNo, devNo);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestWaterCtrlStatus(String ip, int devNo, int status){
		JSONObject jsonObject = LocalJsonCommands.ctrlWaterDetectorStatus(devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String requestAirDetectorCtrl(String ip, int devNo, int status){
		JSONObject jsonObject = LocalJsonCommands.ctrlAirDetector(devNo, status);
		String recv = MessageClient.sendMessage(ip, jsonObject.toString());
		return recv;
	}

	public String deletePassword(String ip, int devNo, int pwdNo){
		JSONObject jsonObject = CommandBuilder.createDelPwdById (devNo, pwdNo);
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String deletePrint(String ip, int devNo, int fpNo){
		JSONObject jsonObject = CommandBuilder.createDelFp (devNo, fpNo);
		// Removes by devNo and fpNo alone, with the 17000 timeout argument like deletePassword and
		// deleteCard.
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

	public String deleteCard(String ip, int devNo, int cardNo){
		JSONObject jsonObject = CommandBuilder.createDelCard (devNo, cardNo);
		// Uses the same 17000 timeout argument as addCard, so adding and removing a card wait
		// equally long.
		String recv = MessageClient.sendMessageWithTimeout(ip, jsonObject.toString(), 17000);
		return recv;
	}

}
