/*
 * Thin wrappers over android.util.Log under the fixed tag "cloudtalksdk", each with the caller's
 * tag prefixed to the message. All output is gated by DEBUG, which both its initializer and the
 * static block set to true. s() also tags the line with the current session id and appends it to
 * an hourly text file under the sdcard log directory.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import android.util.Log;

import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    private static boolean DEBUG = true;
    private static final String LOG_PATH_SDCARD_DIR= "/sdcard/taldera/log/cloudtalk-session/";// 日志文件在sdcard中的路径

	static {
		DEBUG = true;
	}
    
    private static final SimpleDateFormat logSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 日志的输出格式
    
    /**
     * The slash makes the date a subdirectory and the hour the file name, so each hour of each day
     * gets its own file.
     */
    private static final SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd/HH");
	private static final SimpleDateFormat logWfile = new SimpleDateFormat("yyyy-MM-dd");

	public static void v(String tag, String msg) {
		if (DEBUG)
			Log.v("cloudtalksdk", tag + " " + msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG)
			Log.d("cloudtalksdk", tag + " " + msg);
	}

	public static void i(String tag, String msg) {
		if (DEBUG)
			Log.i("cloudtalksdk", tag + " " + msg);
	}

	public static void w(String tag, String msg) {
		if (DEBUG)
			Log.w("cloudtalksdk", tag + " " + msg);
	}

	public static void e(String tag, String msg) {
		if (DEBUG)
			Log.e("cloudtalksdk", tag + " " + msg);
	}

	/**
	 * Sends the session line to logcat under a separate tag and also appends it to the file.
	 */
	public static void s(String tag, String msg) {
		if (DEBUG) {
			Log.i("cloudtalksdk-session", "[" + CloudTalk.Session.sessid + "]-" + tag + " " + msg);
			writeLogtoFile(("[" + CloudTalk.Session.sessid + "]-" + tag), msg);
		}
	}

	/**
	 * 打开日志文件并写入日志
	 */
	private static synchronized void writeLogtoFile(String tag, String text) {// 新建或打开日志文件
		Date nowtime = new Date();
		String needWriteFile = logfile.format(nowtime);
		File file = new File(LOG_PATH_SDCARD_DIR, needWriteFile + ".txt");
		writeLogtoFile(file, tag, text);
	}

	/**
	 * Both writers are synchronized on the class, which also serializes use of the shared
	 * SimpleDateFormat instances; that class is not thread-safe. mkdirs creates the day folder on
	 * the first write of that day. The file is opened in append mode, and on an IOException the
	 * line is dropped after the stack trace is printed.
	 */
	private static synchronized void writeLogtoFile(File file, String tag, String text) {// 新建或打开日志文件
		Date nowtime = new Date();
		String needWriteMessage = logSdf.format(nowtime) + " " + tag + " "
				+ text;
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		try {
			FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
			BufferedWriter bufWriter = new BufferedWriter(filerWriter);
			bufWriter.write(needWriteMessage);
			bufWriter.newLine();
			bufWriter.close();
			filerWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
