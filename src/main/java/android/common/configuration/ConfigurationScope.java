package android.common.configuration;

import android.common.exception.ApplicationException;

/**
 * Scope of a stored setting; its toInt value is written to the Scope column and is part of the
 * primary key.
 */
public enum ConfigurationScope {
	/**
	 * The setting only belongs to current user.
	 */
	USER,

	/**
	 * The setting is only visible in the current corporation.
	 */
	CORPORATION,

	GLOBAL;

	/**
	 * These numbers are persisted, so reordering constants is fine but changing a number orphans
	 * saved rows.
	 */
	public static int toInt(ConfigurationScope scope) {
		switch (scope) {
		case USER:
			return 0;
		case CORPORATION:
			return 1;
		case GLOBAL:
			return 2;
		default:
			throw new ApplicationException("ConfigurationScope", "Unknown type.");
		}
	}

	/**
	 * Inverse of toInt; any number outside 0 to 2 throws.
	 */
	public static ConfigurationScope ValueOf(int scope) {
		switch (scope) {
		case 0:
			return USER;
		case 1:
			return CORPORATION;
		case 2:
			return GLOBAL;
		default:
			throw new ApplicationException("ConfigurationScope", "Unknown type.");
		}
	}

}
