package android.common.log;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Date;

public class AppLog {

	/**
	 * Shared by all callers; setLogger replaces it for every later call, and a null logger makes
	 * every log call throw.
	 */
	static private Logger logger = new LogcatLogger();

	public static void setLogger(Logger logger) {
		AppLog.logger = logger;
	}

	/**
	 * 错误
	 */
	public static final int LOG_ERROR = 40;
	/**
	 * 警告
	 */
	public static final int LOG_WARN = 30;
	/**
	 * 提示/常规
	 */
	public static final int LOG_INFO = 20;
	/**
	 * 调试
	 */
	public static final int LOG_DEBUG = 10;

	/**
	 * 记录提示/常规信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void info(String tag, String msg) {
		// The timestamp is taken here, when the call is made, not when the logger writes it.
		logger.log(AppLog.LOG_INFO, new Date(System.currentTimeMillis()), tag,
				msg);
	}

	/**
	 * 记录提示/常规信息
	 * 
	 * @param tag
	 * @param msg
	 * @param e
	 */
	public static void info(String tag, String msg, Exception e) {
		logger.log(AppLog.LOG_INFO, new Date(System.currentTimeMillis()), tag,
				msg + stackTraceOf(e));
	}

	/**
	 * 记录警告信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void warn(String tag, String msg) {
		logger.log(AppLog.LOG_WARN, new Date(System.currentTimeMillis()), tag,
				msg);
	}

	/**
	 * 记录警告信息
	 * 
	 * @param tag
	 * @param msg
	 * @param e
	 */
	public static void warn(String tag, String msg, Exception e) {
		// The stack trace is appended straight after msg with no separator, so msg should end with
		// its own spacing.
		logger.log(AppLog.LOG_WARN, new Date(System.currentTimeMillis()), tag,
				msg + stackTraceOf(e));
	}

	/**
	 * 记录错误信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void error(String tag, String msg) {
		logger.log(AppLog.LOG_ERROR, new Date(System.currentTimeMillis()), tag,
				msg);
	}

	/**
	 * 记录异常信息
	 * 
	 * @param tag
	 * @param msg
	 * @param e
	 */
	public static void error(String tag, String msg, Exception e) {
		logger.log(AppLog.LOG_ERROR, new Date(System.currentTimeMillis()), tag,
				msg + stackTraceOf(e));
	}

	/**
	 * Renders the full printStackTrace output, including causes, as a string; a null e throws
	 * NullPointerException.
	 */
	private static String stackTraceOf(Exception e) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(bos);
		e.printStackTrace(writer);
		// PrintWriter buffers, so without this flush the byte stream could still be empty.
		writer.flush();
		return bos.toString();
	}

}
