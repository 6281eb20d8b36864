/*
 * Checked exception for protocol errors, bad replies and calls made in the wrong order.
 */
package net.daum.santa;

public class SantaException extends Exception {
	private static final long serialVersionUID = 8130018049576847707L;

	public SantaException() { super(); }
	public SantaException(String s) { super(s); }
	public SantaException(Throwable t) { super(t); }
}
