/*
 * Parses a string into the requested type, covering String, int, long, float, double and their
 * wrappers, booleans and dates; any other type raises IllegalArgumentException.
 */
package net.daum.rudolph.type;

import java.text.ParseException;
import java.util.Date;

import net.daum.rudolph.RudolphOptions;

public class DefaultStringToObjectConverter implements StringToObject {
	private static final StringToObject s2b = new StringToBoolean();

	public Object convert(Class type, String s) {
		// Null input comes back as null for any target type, before the type is checked.
		if (s == null || type == String.class) return s;
		// Bad numbers throw NumberFormatException, which is itself an IllegalArgumentException.
		if (type == int.class || type == Integer.class) return Integer.valueOf(s);
		if (type == long.class || type == Long.class) return Long.valueOf(s);
		if (type == float.class || type == Float.class) return Float.valueOf(s);
		if (type == double.class || type == Double.class) return Double.valueOf(s);
		if (type == boolean.class || type == Boolean.class) return s2b.convert(type, s);
		if (type == Date.class) {
			try {
				return RudolphOptions.getInstance().getDateFormat().parse(s);
			} catch (ParseException e) {
				throw new IllegalArgumentException(e);
			}
		}
		throw new IllegalArgumentException("no conversion to " + type.getName());
	}
}
