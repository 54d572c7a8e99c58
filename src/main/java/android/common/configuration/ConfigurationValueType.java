/*
 * Lists the kinds of value a configuration can hold and maps each to the integer code kept in the
 * ValueType column. The codes are spaced rather than sequential, and an unknown type or code
 * throws.
 */
package android.common.configuration;

import android.common.exception.ApplicationException;

public enum ConfigurationValueType {
	/**
	 * 32bit integer type.
	 */
	INT,
	/**
	 * 64bit integer type.
	 */
	LONG,
	BOOLEAN,
	FLOAT,
	STRING,
	DATETIME,

	GUID;

	public static int toInt(ConfigurationValueType type) {
		switch (type) {
		case INT:
			return 1;
		case LONG:
			return 2;
		case BOOLEAN:
			return 3;
		case FLOAT:
			return 10;
		case STRING:
			return 20;
		case DATETIME:
			return 30;
		case GUID:
			return 100;
		default:
			throw new ApplicationException("ConfigurationValueType", "Unknown type.");
		}
	}

	/**
	 * Takes an int, overloading the valueOf(String) every enum gets by name, so the two are easy
	 * to confuse.
	 */
	public static ConfigurationValueType valueOf(int type) {
		switch (type) {
		case 1:
			return INT;
		case 2:
			return LONG;
		case 3:
			return BOOLEAN;
		case 10:
			return FLOAT;
		case 20:
			return STRING;
		case 30:
			return DATETIME;
		case 100:
			return GUID;
		default:
			throw new ApplicationException("ConfigurationValueType", "Unknown type.");
		}
	}
}
