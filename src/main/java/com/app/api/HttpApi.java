/*
 * Sends form-encoded POST requests and reads each reply as one string with line breaks dropped.
 * postForm returns text, rewriting three groups of server "msg" values, and can send a session
 * cookie held in static state. postForJson parses the reply into a JSONObject and turns a refused
 * connection into a failure reply. login chains two postForJson calls: it derives a ten-character
 * key from CharTable and the first reply, sends it signed to the checkKey endpoint and stores the
 * returned session id in DeviceComm.sessionid.
 */
package com.app.api;

import com.ixdavo.z_gt_library.DeviceComm;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {
	/**
	 * Any failure is only printed, and the text read so far is returned. An unreachable server
	 * therefore yields an empty string, while a reply with no "msg" key or one that is not JSON
	 * comes back unchanged.
	 */
	public static String postForm(String url, int connTimeout, int readTimeout, String sParam){
		StringBuffer response = new StringBuffer();
		try {
			URL mURL = new URL(url);
			byte[] mData = sParam.getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setFixedLengthStreamingMode(mData.length);
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Content-Length", String.valueOf(mData.length));
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(connTimeout);
			conn.setReadTimeout(readTimeout);
			
			if(useCookie && sessionCookie != null){
				conn.setRequestProperty("cookie", sessionCookie);
			}
			conn.connect();
			DataOutputStream mOut = new DataOutputStream(conn.getOutputStream());
			mOut.write(mData);
			mOut.flush();
			mOut.close();
			BufferedReader mIn = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// The cookie is kept from the first reply that carries set-cookie and is reused by all
			// later postForm calls. Only the text before the first ';' is stored, which drops the
			// cookie attributes.
			if(useCookie && sessionCookie == null){
				String value = conn.getHeaderField("set-cookie");
				if(value != null){
					sessionCookie = value.substring(0, value.indexOf(";"));
				}
			}
			String sLine;
			while ((sLine = mIn.readLine()) != null) {
				response.append(sLine);
			}
			conn.disconnect();
			JSONObject json = new JSONObject(response.toString());
			// Replace known server errors with user-facing messages
			String loginError = json.getString("msg");
			if("令牌无效".equals(loginError) || "SESSIONID为空".equals(loginError)){
				json.put("msg", "用户在其他地方登录");
				return json.toString();
			}else if("从机帐号被删除".equals(loginError)){
				json.put("msg", "帐号被删除");
				return json.toString();
			}else if("主机帐号被禁用".equals(loginError)){
				json.put("msg", "帐号被冻结");
				return json.toString();
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response.toString();
	}

	/**
	 * Shared by every postForm call in the process and null until captured; postForJson neither
	 * reads nor sets it.
	 */
	static String sessionCookie = null;
	public static boolean useCookie = false;
	
	/**
	 * A first reply with success false, or one missing the expected fields, is returned unchanged.
	 * Null comes back when the first request fails outright or the key check gets no reply.
	 */
	public static JSONObject login(String url, String sParam){		
		JSONObject root = null;
		// Cleared first, so a failed login leaves no session id from an earlier one.
		DeviceComm.sessionid="";
		root = postForJson(url, 5000, 800, sParam); 
		if(root != null){
			try {
				if(root.getBoolean("success")){
					String loginID = root.getJSONObject("attributes").getString("loginid");
					String keyTemp = root.getJSONObject("attributes").getString("key");
					
					// Build the response key from ten table characters, offset by digits of the server key
					int index = Integer.valueOf(keyTemp.substring(2, 4));
					// Example: key digits 12 and 34 give numA = 12*10+34 = 154, so table entries
					// 154 to 163 are used. The largest value, 99*10+99 = 1089, wraps through the
					// modulo to entries 89 to 98.
					int numA = index*10+Integer.valueOf(keyTemp.substring(6, 8));
					int numB = numA+10;
					StringBuffer buffer = new StringBuffer();
					for(int i=numA; i < numB; i++){
						buffer = buffer.append(CharTable.chars[i%500]);
					}
					JSONObject copy = new JSONObject();
					try {
						copy.put("loginid", loginID);
						copy.put("key", buffer.toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					RequestSigner signer = new RequestSigner();
					String sign = signer.signRequest(copy);
					JSONObject mJson =postForJson(TenementUrlEx.buildUrl(ApiPath.checkKey), 5000, 800, sign);
					if(mJson!=null){
						root = mJson;	// a failed key check returns its own reply, not the user check's
						String sessionid =  mJson.getJSONObject("attributes").getString("sessionid");
						// Set only here, so the session id is non-empty only after a key check
						// that returned attributes.sessionid.
						DeviceComm.sessionid = sessionid;
						return mJson;
					}
					return null;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return root;
	}

	
	/**
	 * Returns the parsed reply, or null after a timeout, a bad URL, another I/O error or a reply
	 * that is not JSON.
	 */
	public static JSONObject postForJson(String url, int connTimeout, int readTimeout, String param){
		StringBuffer response = new StringBuffer();
		JSONObject json = null;
		try {
			URL mURL = new URL(url);
			byte[] mData = param.getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setFixedLengthStreamingMode(mData.length);
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Content-Length", String.valueOf(mData.length));
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(connTimeout);
			conn.setReadTimeout(readTimeout);
			conn.connect(); 
			DataOutputStream mOut = new DataOutputStream(conn.getOutputStream());
			mOut.write(mData);
			mOut.flush();
			mOut.close();
			BufferedReader mIn = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String sLine;
			while ((sLine = mIn.readLine()) != null) {
				response.append(sLine);
			}
			conn.disconnect();
			try {
				json = new JSONObject(response.toString());
				return json;
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ConnectException e2) {
			json = new JSONObject();
			try {
				json.put("success", "false");
				json.put("msg", "网络出错");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e2.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}	

}
