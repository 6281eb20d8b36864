/*
 * Contract for parsing a string into a value of the given class.
 */
package net.daum.rudolph.type;

public interface StringToObject {
	Object convert(Class type, String s);
}
