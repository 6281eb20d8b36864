/*
 * Contract for turning any value into its string form.
 */
package net.daum.rudolph.type;

public interface ObjectToString {
	String convert(Object o);
}
