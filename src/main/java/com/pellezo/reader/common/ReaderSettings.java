/*
 * Process-wide reading settings kept in mutable static fields with their starting values. Any code
 * can read or change them directly, and nothing here saves them.
 */
package com.pellezo.reader.common;

import android.graphics.Color;

/**
 * 阅读设置
 */
public class ReaderSettings {
	/** 阅读背景序号*/
	public static int bookBgIndex = 0;

	/** 字体大小*/
	public static int fontSize = 60;

	/** 自动阅读速度*/
	public static int autoReadSpeed = 1;

	/** 字体颜色*/
	public static int textColor = Color.BLACK;
	public static int nightTextColor = Color.BLACK;

	/** 暂不使用*/
	public static int reserved = 0;

	/** 文字取色点位置 X*/
	public static int textButtonPosX = 10;

	/** 背景颜色*/
	public static int backgroundColor=Color.WHITE;
	/** 背景取色点位置 X*/
	public static int bgButtonPosX = 100;
	/** 文字色条位置*/
	public static int textBarPosX = 0;
	/** 背景色条位置*/
	public static int bgBarPosX = 0;

	public static int textButtonPosY = 10;

	public static int bgButtonPosY = 100;

}
