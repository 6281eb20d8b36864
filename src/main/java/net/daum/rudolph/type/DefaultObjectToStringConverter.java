/*
 * Turns a value into a string: null stays null, booleans use the configured words, dates use the
 * configured format, and anything else uses toString.
 */
package net.daum.rudolph.type;

import java.util.Date;

import net.daum.rudolph.RudolphOptions;
import net.daum.rudolph.RudolphOptions.Key;

public class DefaultObjectToStringConverter implements ObjectToString {
	public String convert(Object o) {
		if (o == null) return null;
		RudolphOptions options = RudolphOptions.getInstance();
		// The value's own toString is passed as the fallback to options.get.
		if (o instanceof Boolean) return options.get((Boolean) o ? Key.BOOLEAN_TRUE : Key.BOOLEAN_FALSE, o.toString());
		if (o instanceof Date) return options.getDateFormat().format((Date) o);
		return o.toString();
	}
}
