package com.pellezo.reader.common;

import android.graphics.Color;

/**
 * 阅读设置
 */
public class ReaderSettings {
	/** 字体选择*/
	public static int textSizeMode = 0;

	/** 字体行距*/
	public static int lineSpacing = 60;

	/** 翻页模式*/
	public static int pageMode = 1;

	/** 字体颜色*/
	public static int textColor = Color.BLACK;
	public static int nightTextColor = Color.BLACK;

	/** 暂不使用*/
	public static int reserved = 0;

	/** 边距*/
	public static int marginSize = 10;

	/** 背景颜色*/
	public static int backgroundColor=Color.WHITE;
	/** 滑条最大值*/
	public static int maxValue = 100;
	/** 周边起始偏移*/
	public static int startOffset = 0;
	/** 上边起始偏移*/
	public static int endOffset = 0;

	public static int minMargin = 10;

	public static int maxMargin = 100;

}
