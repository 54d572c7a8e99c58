package android.common.log;

import java.util.Date;

/**
 * Sink that AppLog forwards every entry to; swap it with AppLog.setLogger.
 */
public interface Logger {
	
	/**
	 * @param logLevel - 日志级别
	 * @param logTime - 日志时间
	 * @param tag - 日志标记
	 * @param msg - 详细信息
	 */
	void log(int logLevel, Date logTime, String tag, String msg);

}
