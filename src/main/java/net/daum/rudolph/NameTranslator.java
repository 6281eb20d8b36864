/*
 * Converts a name from one naming style to another and returns the result.
 */
package net.daum.rudolph;

interface NameTranslator {
	String trans(String s);
}
