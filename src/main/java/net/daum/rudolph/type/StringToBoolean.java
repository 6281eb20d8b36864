/*
 * Matches the string case-insensitively against the configured true word, then the false word,
 * passing "true" and "false" as defaults.
 */
package net.daum.rudolph.type;

import net.daum.rudolph.RudolphOptions;
import net.daum.rudolph.RudolphOptions.Key;

public class StringToBoolean implements StringToObject {
	public Object convert(Class type, String s) {
		RudolphOptions options = RudolphOptions.getInstance();
		if (options.get(Key.BOOLEAN_TRUE, "true").equalsIgnoreCase(s)) return Boolean.TRUE;
		if (options.get(Key.BOOLEAN_FALSE, "false").equalsIgnoreCase(s)) return Boolean.FALSE;
		// Null or unmatched text ends up here.
		throw new IllegalArgumentException("not a boolean: " + s);
	}
}
