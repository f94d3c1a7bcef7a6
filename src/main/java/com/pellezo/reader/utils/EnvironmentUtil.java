/*
 * Builds the app's storage paths, all under a "Bqg" folder in external storage, and provides the
 * device id and a table of storage status messages. getFileDir and getLogDir create their folders
 * on demand, while getCoversDir and getBooksDir only build the path string.
 */
package com.pellezo.reader.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.HashMap;

public class EnvironmentUtil {

	/**
	 * Shared table filled once when the class loads; a code with no entry gets null from get.
	 */
	public static MessageHashMap messages = new MessageHashMap();

	public static String getCoversDir() {
		return EnvironmentUtil.getRootDir() + File.separator + "covers";
	}

	/**
	 * 获取书籍目录
	 * @return
	 */
	public static String getBooksDir() {
		return EnvironmentUtil.getRootDir() + File.separator + "books";
	}

	public static String getFileDir() {
		String dir =  EnvironmentUtil.getRootDir() + File.separator + "file";
		File file = new File(dir);
		if(!file.exists()){
			file.mkdirs();
		}
		return dir;
	}
	
	public static String getLogDir(){
		String path =  EnvironmentUtil.getRootDir() + File.separator + "logcat";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	/**
	 * Every other path is built from this one, so changing it moves covers, books, files and logs
	 * together.
	 */
	public static String getRootDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Bqg";
	}
	
	
	/**
	 * 获取设备标识符IMEI
	 * @param context
	 */
	public static String getDeviceId(Context context){
		// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission (and throws on API
		// 29+): without it the id is "".
		try {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Keys run from 0 down to -11, each mapped to its message text.
	 */
	public static class MessageHashMap extends HashMap<Integer, String> {
		private static final long serialVersionUID = 1L;

		public MessageHashMap() {
			this.put(0, "SDCard是否存在并具有读/写权限");
			this.put(-1, "SDCard 被卸载前己被移除");
			this.put(-2, "SDCard 正在磁盘检查");
			this.put(-3, "SDCard 权限为只读");
			this.put(-4, "SDCard 为空白或正在使用不受支持的文件系统");
			this.put(-5, "SDCard 不存在");
			this.put(-6, "SDCard 未安装 ，并通过 USB 大容量存储共享");
			this.put(-7, "SDCard 不可被安装 如果 SDCard 是存在但不可以被安装");
			this.put(-8, "SDCard 已卸掉或SDCard存在但是没有被安装");
			this.put(-9, "创建存贮主目录失败");
			this.put(-10, "创建图片目录失败");
			this.put(-11, "创建音频目录失败");
		}
	}
	
	
}
