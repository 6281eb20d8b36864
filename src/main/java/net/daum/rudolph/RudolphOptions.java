/*
 * Process-wide singleton that holds the date pattern yyyy-MM-dd and the option key names.
 */
package net.daum.rudolph;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class RudolphOptions {
	private static RudolphOptions instance = new RudolphOptions();
	private RudolphOptions() {
		df = new SimpleDateFormat("yyyy-MM-dd");
	}

	public static RudolphOptions getInstance() {
		return instance;
	}
	
	public String get(String key, String defaultValue) {
		return defaultValue;
	}
	
	public DateFormat getDateFormat() {
		// Returns a copy because SimpleDateFormat keeps mutable parsing state and is not
		// thread-safe.
		return (DateFormat) df.clone();
	}

	public interface Key {
		String BOOLEAN_TRUE = "string.boolean.true";
		String BOOLEAN_FALSE = "string.boolean.false";
	}

	private DateFormat df ;
}
