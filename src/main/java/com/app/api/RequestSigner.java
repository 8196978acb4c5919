/*
 * Signs a JSON request by adding the app credentials, a timestamp and a random string. It then
 * adds a SHA-1 hex digest of all values, joined in sorted-key order. The secret is part of the
 * digest but is removed before the request is turned into a string.
 */
package com.app.api;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {
	//应用ID
	public static String appId = "";
	//应用密钥
	public static String appSecret = "";
	/**
	 * Fourteen digits, from year down to second, in the default time zone.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	public RequestSigner()
	{
		timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	}
	
	
	//生成随机字符串
	private String randomString(int length)
	{
		// 62 characters, so each index falls in 0..61.
		String base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		int numberLength = base.length();
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<length; ++i)
		{
			int number = randomIndex(numberLength);
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}
	
	//计算SHA-1 Hash
	private String sha1(String source)
	{
		String sign = "";
		
		try {
			MessageDigest mdigest = MessageDigest.getInstance("SHA-1");
			byte[] bs = mdigest.digest(source.getBytes("utf-8"));
			sign = toHex(bs);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Empty if SHA-1 or UTF-8 is unavailable.
		return sign;
	}


	//转化为十六进制
	private String toHex(byte[] hash)
	{
		StringBuffer hex = new StringBuffer();
		for (int i=0;i<hash.length; ++i)
		{
			// Masking maps the signed byte to 0..255. A value below 16, such as 0x0A, gives one
			// digit and gets a leading zero, so each byte yields two characters.
			String s = Integer.toHexString(0x00FF & hash[i]);
			if (s.length() == 1)
			{
				hex.append("0");
				hex.append(s);
			}
			else
			{
				hex.append(s);
			}
		}

		return hex.toString();
	}
	

	
	//生成随机数
	private int randomIndex(int modulu)
	{
		Random rand = new Random();
		int number = Math.abs(rand.nextInt());
		return number % modulu;
	}
	
	/**
	 * Changes the passed object: every added field stays on it except appSecret.
	 */
	public String signRequest(JSONObject request)
	{
		try {
			request.put("appId", appId);
			request.put("appSecret", appSecret);
			
			String curTime = timeFormat.format(new Date());
			request.put("timestamp", "" + curTime);
			Log.e("curTime","==================" + curTime);
			request.put("randStr", randomString(36));
			// appSecret is still present at this point, so it is part of the signed source.
			request.put("sign", buildSignSource(request));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request.remove("appSecret");
		return request.toString();
	}
	
	public String buildSignSource(JSONObject data)
	{
		Iterator<String> keys = data.keys();
		List<String> orderedKeys = new ArrayList<String>();
		while (keys.hasNext())
		{
			orderedKeys.add(keys.next());
		}
		
		// Natural string order puts uppercase before lowercase, so the added keys sort as appId,
		// appSecret, randStr, timestamp.
		Collections.sort(orderedKeys);
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<orderedKeys.size(); ++i)
		{
			String key = orderedKeys.get(i);
			// An existing sign value is left out, so signing again gives the same digest for the
			// same other values.
			if ("sign".equals(key)) continue;
			try {
				// Only values are joined, with no keys or separators; a value that getString
				// rejects is logged and skipped.
				sb.append(data.getString(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		String sign = "";
		// With no values, sign is an empty string rather than a digest of nothing.
		if (sb.length() > 0)
		{
			sign = sha1(sb.toString());
		}
		return sign;
	}
}
