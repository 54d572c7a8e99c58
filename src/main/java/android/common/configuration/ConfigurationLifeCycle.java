/*
 * Names two lifetimes for configuration values and maps each to the integer stored in the
 * database, 0 and 10, throwing on any other value.
 */
package android.common.configuration;

import android.common.exception.ApplicationException;

public enum ConfigurationLifeCycle {
	VERSION,

	APP;

	public static int toInt(ConfigurationLifeCycle type) {
		switch (type) {
		case VERSION:
			return 0;
		case APP:
			return 10;
		default:
			throw new ApplicationException("ConfigurationLifeCycle", "Unknown type.");
		}
	}

	public static ConfigurationLifeCycle ValueOf(int type) {
		switch (type) {
		case 0:
			return VERSION;
		case 10:
			return APP;
		default:
			throw new ApplicationException("ConfigurationLifeCycle", "Unknown type.");
		}
	}
}
