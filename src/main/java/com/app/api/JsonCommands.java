/*
 * Builds the JSONObject request bodies for device, scene and timer commands. Each builder creates
 * a new object, puts "udid" and fields named after its parameters, and returns it. A JSONException
 * is only printed, so the caller may receive an object that lacks the keys after the failing put.
 * Two builders do more work: buildTimerSchedule joins an action list into two ';'-separated
 * strings, and buildDeviceData encodes a device list into one string and returns null for an empty
 * list.
 */
package com.app.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCommands{
	
	/**
	 * Addresses a scene by its number alone, with no room or device number.
	 */
	public static JSONObject buildScene(String udid,int type, int sceneNo) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("sceneNo", sceneNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return root;
	}
	
	/**
	 * The plain device address, with no action field; the control builders below extend this shape
	 * with their own fields.
	 */
	public static JSONObject buildDeviceCommand(String udid, int type,int roomNo, int deviceNo) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("roomNo", roomNo);
			root.put("deviceNo", deviceNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return root;
	}
	
	/**
	 * lightAction is passed through as given; its range is set by the caller and the receiver.
	 */
	public static JSONObject buildLightControl(String udid, int type, int roomNo, int deviceNo, int lightAction) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("roomNo", roomNo);
			root.put("deviceNo", deviceNo);
			root.put("lightAction", lightAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
		
	}
	
	/**
	 * Same address as the light command, with curtainAction in place of lightAction.
	 */
	public static JSONObject buildCurtainControl(String udid, int type, int roomNo, int deviceNo, int curtainAction) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("roomNo", roomNo);
			root.put("deviceNo", deviceNo);
			root.put("curtainAction", curtainAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	
	/**
	 * status, mode and temp are always sent together; a caller cannot omit one of them.
	 */
	public static JSONObject buildFloorHeatControl(String udid,int type, int roomNo,int deviceNo,int status, int mode,int temp) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("roomNo", roomNo);
			root.put("deviceNo", deviceNo);
			root.put("status", status);
			root.put("mode", mode);
			root.put("temp", temp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	
	/**
	 * All four air settings go into every command. buildAirStatus below uses status in place of
	 * airAction and has no airTemp.
	 */
	public static JSONObject buildAirControl(String udid, int type, int roomNo, int deviceNo, int airAction,int airModes, int airSpeed,int airTemp) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("roomNo", roomNo);
			root.put("deviceNo", deviceNo);
			root.put("airAction", airAction);
			root.put("airModes", airModes);
			root.put("airSpeed", airSpeed);
			root.put("airTemp", airTemp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	
	/**
	 * status, play, item and volume are always sent together with the device address.
	 */
	public static JSONObject buildMediaControl(String udid, int type, int roomNo, int deviceNo, int status,int play, int item,int volume) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("roomNo", roomNo);
			root.put("deviceNo", deviceNo);
			root.put("status", status);
			root.put("play", play);
			root.put("item", item);
			root.put("volume", volume);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	
	/**
	 * switchType travels beside switchAction, so one builder serves every switch kind.
	 */
	public static JSONObject buildSwitchControl(String udid, int type, int roomNo, int deviceNo, int switchAction,int switchType) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("roomNo", roomNo);
			root.put("deviceNo", deviceNo);
			root.put("switchAction", switchAction);
			root.put("switchType", switchType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	/**
	 * Differs from buildAirControl in the keys it sends: "status" instead of "airAction", and no
	 * temperature.
	 */
	public static JSONObject buildAirStatus(String udid,int type, int roomNo,int deviceNo,int status, int airModes,int airSpeed) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("roomNo", roomNo);
			root.put("deviceNo", deviceNo);
			root.put("status", status);
			root.put("airModes", airModes);
			root.put("airSpeed", airSpeed);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	/**
	 * Unlike the control builders, this addresses the device by deviceNo and the devType string,
	 * with no roomNo.
	 */
	public static JSONObject buildDeviceEnable(String udid, int type, int deviceNo,int enable, String devType) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("deviceNo", deviceNo);
			root.put("enable", enable);
			root.put("devType", devType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	/**
	 * Same shape as buildDeviceEnable without the enable flag.
	 */
	public static JSONObject buildDeviceType(String udid, int type, int deviceNo,String devType) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("deviceNo", deviceNo);
			root.put("devType", devType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	/**
	 * pwd is sent as a string, so leading zeros in a numeric password are kept.
	 */
	public static JSONObject buildPasswordTimer(String udid, int type, int deviceNo,String pwd,int time) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("deviceNo", deviceNo);
			root.put("pwd", pwd);
			root.put("time", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	/**
	 * actions must hold JSONObjects, each with an "action" key and the number key that its action
	 * names.
	 */
	public static JSONObject buildTimerSchedule(String udid, int type,
			int timerNo, String timeRange, String startDate, String endDate,
			String cycle, int deviceNo, JSONArray actions) {
		JSONObject root = new JSONObject();
		StringBuffer strBuffer = new StringBuffer();
		StringBuffer strBuffer2 = new StringBuffer();
		try {
			// Join action numbers and action names as ';'-separated lists
			for(int i=0; i < actions.length(); i++){
				// A missing key or a non-integer number throws JSONException here. That skips
				// every put below, and an empty object is returned.
				JSONObject obj = (JSONObject) actions.get(i);
				String action = obj.getString("action");
				// Unknown actions keep their name and get number 0.
				int no = 0;
				if("setFp".equals(action)){
					no = obj.getInt("fpNo");
				}else if("setPwd".equals(action)){
					no = obj.getInt("pwdNo");
				}else if("setCard".equals(action)){
					action = "setCardEnable";
					no = obj.getInt("cardNo");
				}

				// A separator follows every element except the last. Example:
				// [{action:setFp,fpNo:2},{action:setCard,cardNo:5}] gives actionNo "2;5" and
				// rightAction "setFp;setCardEnable". An empty array gives two empty strings.
				if(i == actions.length()-1){
					strBuffer.append(no);
					strBuffer2.append(action);
				}else {
					strBuffer.append(no+";");
					strBuffer2.append(action+";");
				}
			}
			root.put("udid", udid);
			root.put("type", type);
			root.put("timerNo", timerNo);
			root.put("timeRange", timeRange);
			root.put("startDate", startDate);
			root.put("endDate", endDate);
			root.put("timeRange", timeRange);
			root.put("cycle", cycle);
			root.put("deviceNo", deviceNo);
			root.put("actionNo", strBuffer.toString());
			root.put("rightAction", strBuffer2.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	/**
	 * Same address as buildSceneDeviceEnable below, without the enable flag.
	 */
	public static JSONObject buildDeleteRequest(String udid, int type, String devType,int deviceNo,int sceneNo) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("devType", devType);
			root.put("deviceNo", deviceNo);
			root.put("sceneNo", sceneNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	public static JSONObject buildSceneDeviceEnable(String udid, int type, String devType,int deviceNo,int sceneNo,int enable) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("devType", devType);
			root.put("deviceNo", deviceNo);
			root.put("sceneNo", sceneNo);
			root.put("enable", enable);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	/**
	 * Returns null for an empty list. Otherwise it returns an object holding only udid and data,
	 * with no type key.
	 */
	public static JSONObject buildDeviceData(String udid,ArrayList<JSONObject> datas) {
		JSONObject root = new JSONObject();
		StringBuffer buffer = new StringBuffer();
		if(datas.size()==0){
			root = null;
		}else {
			for(int i=0; i<datas.size(); i++){
				JSONObject data = datas.get(i);
				try {
					// roomZoneNo and deviceNo are read as strings and parsed, while deviceType is
					// read as a number. An entry that fails either step is printed and left out of
					// data, and the other entries still go through.
					int roomZoneNo = Integer.valueOf(data.getString("roomZoneNo"));
					int deviceNo = Integer.valueOf(data.getString("deviceNo"));
					int deviceType = data.getInt("deviceType");
					int controlCode = 0;
					// Control code by device type: 0 gives 3, 1 gives 5, 2 gives 10, and any other
					// type falls back to 3.
					if(deviceType == 0){
						controlCode = 3;
					}else if(deviceType == 1){
						controlCode = 5;
					}else if(deviceType == 2){
						controlCode = 10;
					}else {
					    controlCode = 3;
	                }
					// Every entry ends with ';', the last one included. Example: roomZoneNo "2",
					// deviceNo "7" and deviceType 1 give "1,2,7,5;".
					String str = deviceType+","+roomZoneNo+","+deviceNo+","+controlCode+";";
					buffer.append(str);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} 
			}
			try {
				root.put("udid", udid);
				root.put("data", buffer.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return root;
	}
	
	/**
	 * The device address without a room, for requests about a single device.
	 */
	public static JSONObject buildDeviceRequest(String udid,int type,int deviceNo) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("deviceNo", deviceNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return root;
	}
	/**
	 * The deviceNo parameter is stored under the key "timerNo", not "deviceNo".
	 */
	public static JSONObject buildTimerRequest(String udid,
			int type,
			int deviceNo) {
		JSONObject root = new JSONObject();
		try {
			root.put("udid", udid);
			root.put("type", type);
			root.put("timerNo", deviceNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return root;
	}
		/**
		 * Same address as the other control builders, with tvAction as its action field.
		 */
		public static JSONObject buildTvControl(String udid,
				int type,
				int roomNo,
				int deviceNo,
				int tvAction) {
			JSONObject root = new JSONObject();
			try {
				root.put("udid", udid);
				root.put("type", type);
				root.put("roomNo", roomNo);
				root.put("deviceNo", deviceNo);
				root.put("tvAction", tvAction);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return root;
		}
}
