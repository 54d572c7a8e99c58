/*
 * Logger that prefixes each message with its time formatted by DateTimeUtil and writes it to
 * Android logcat at the matching priority; DEBUG and any unknown level go to Log.d.
 */
package android.common.log;

import android.common.DateTimeUtil;
import android.util.Log;

import java.util.Date;

public class LogcatLogger implements Logger {

	@Override
	public void log(int logLevel, Date logTime, String tag, String msg) {
		String message = DateTimeUtil.formatDateTime(logTime) + " " + msg;
		switch (logLevel) {
		case AppLog.LOG_DEBUG:
			Log.d(tag, message);
			break;
		case AppLog.LOG_INFO:
			Log.i(tag, message);
			break;
		case AppLog.LOG_WARN:
			Log.w(tag, message);
			break;
		case AppLog.LOG_ERROR:
			Log.e(tag, message);
			break;
		default:
			Log.d(tag, message);
			break;
		}
	}

}
