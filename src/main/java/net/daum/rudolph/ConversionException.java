/*
 * Runtime exception that wraps a failure to convert a cell value.
 */
package net.daum.rudolph;

public class ConversionException extends RudolphException {
	private static final long serialVersionUID = -5404140197963963563L;
	public ConversionException(Throwable t) {
		super(t);
	}
}
