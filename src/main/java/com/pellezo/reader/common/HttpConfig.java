/*
 * Fixed network settings, plus the integer result codes a response can carry. SUCCESS is 0, and
 * every error code is negative.
 */
package com.pellezo.reader.common;

/**
 * 网络访问配置文件
 */
public class HttpConfig {

	/**
	 * API_HOST has no trailing slash and API_PATH no leading one, so joining them needs a
	 * separator.
	 */
	public static final String API_HOST = "http://www.api-host.example";
	public static final String API_PATH = "api.php";
	public static final String USER_AGENT = "";

	/**
	 * 接口调用超时 15 秒
	 */
	public static final int CONNECTION_TIMEOUT = 15 * 1000;

	/**
	 * 没有登录
	 */
	public static final int NO_LOGIN = -1;
	/**
	 * 登录失效
	 */
	public static final int EXPIRE = -2;
	/**
	 * 密码错误
	 */
	public static final int PASSERR = -3;
	/**
	 * 无效API
	 */
	public static final int BAN_API = -11;
	/**
	 * PHP执行异常，通常为代码问题
	 */
	public static final int EXCEPTION = -10;
	/**
	 * 非法访问
	 */
	public static final int ILLEGAL = -9;
	/**
	 * 错误的支付
	 */
	public static final int PAY_FAILED = -8;
	/**
	 * 错误的签到
	 */
	public static final int CHECHAN_FAILED = -13;
	/**
	 * 还没有准备好
	 */
	public static final int NO_READY = -14;
	/**
	 * 金币不足
	 */
	public static final int NO_MONEY = -12;
	/**
	 * 没有错误，正确返回数据
	 */
	public static final int SUCCESS = 0;

}
