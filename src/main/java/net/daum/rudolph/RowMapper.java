/*
 * Turns one row's column names and cell strings into a single object.
 */
package net.daum.rudolph;

interface RowMapper {
	Object mapRow(String[] headers, String[] data);
}
