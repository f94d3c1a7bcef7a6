/*
 * Writes tagged messages to the Android log, each prefixed with the file, method and line of the
 * first stack frame outside this class and Thread. Logging is gated by showLog, which is private
 * and never assigned here, so every log method returns without building a message.
 */
package com.pellezo.reader.utils;

import android.util.Log;

import java.util.Hashtable;

public class AppLogger {
	
	private static boolean showLog = false;

	private static String tag = "JWReader";
	private static AppLogger instance = null;

	private AppLogger() {

	}

	public static AppLogger getInstance(){
		if(instance == null){
			instance = new AppLogger();
		}

		return instance;
	}
	public static void logInfo(String message) {
		if (AppLogger.showLog)
			Log.i(AppLogger.tag, buildCallerMessage(message));
	}

	public static void logWarn(String message) {
		if (AppLogger.showLog)
			Log.w(AppLogger.tag, buildCallerMessage(message));
	}

	public static void logError(String message) {
		if (AppLogger.showLog)
			Log.e(AppLogger.tag, buildCallerMessage(message));
	}

	public static void logDebug(String message) {
		if (AppLogger.showLog)
			Log.d(AppLogger.tag, buildCallerMessage(message));
	}
	
	static Hashtable<String,Long> timestamps = new Hashtable<String,Long>();

	/**
	 * Walks the current stack from the top, skipping native frames, Thread frames and this class's
	 * own frames, so the first remaining frame is the caller. Returns null if no frame qualifies.
	 */
	private static String buildCallerMessage(String message) {
		String callerMessage = null;

		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		
		if (trace != null) {
			for (StackTraceElement element : trace) {
				if (!element.isNativeMethod() && !element.getClassName().equals(Thread.class.getName())
						&& !element.getClassName().equals(AppLogger.getInstance().getClass().getName())) {
					callerMessage = String.format("[%s : %s() : %s]--%s", element.getFileName(),
							element.getMethodName(), element.getLineNumber(), message);
					
					break;
				}
			}
		}

		return callerMessage;
	}

}
