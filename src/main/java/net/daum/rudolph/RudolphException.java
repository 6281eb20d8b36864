package net.daum.rudolph;

/**
 * Base class for all Rudolph-related exceptions.
 * Sub-classes:
 * <ul>
 * <li><code>RudolphParameterException</code></li>
 * <li><code>RudolphResultException</code></li>
 * <li><code>RudolphTransactionException</code></li>
 * <li><code>ConversionException</code></li>
 * </ul>
 */
public class RudolphException extends RuntimeException {
	/**
	 * Unchecked, so DAO code need not declare it, and this package wraps SantaException and
	 * IOException in it.
	 */
	private static final long serialVersionUID = -9013369086517438932L;
	public RudolphException(String msg) {
		super(msg);
	}
	public RudolphException(Throwable t) {
		super(t);
	}
}
