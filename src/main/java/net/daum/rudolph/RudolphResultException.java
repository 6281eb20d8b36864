package net.daum.rudolph;

/**
 * Exception due to error while retrieving result values, fetching data rows,
 * or creating mapped objects.
 * Sub-class of <code>RudolphException</code>
 */
public class RudolphResultException extends RudolphException {
    /**
     * Signals failure while fetching rows, reading result values or building mapped objects.
     */
    private static final long serialVersionUID = -1491511440077519262L;
    public RudolphResultException(String msg) {
        super(msg);
    }
    public RudolphResultException(Throwable t) {
        super(t);
    }
}
