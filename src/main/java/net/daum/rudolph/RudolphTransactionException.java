package net.daum.rudolph;

/**
 * Exception while running a transaction. This exception always wraps the 
 * exception thrown by a delegated function call or by itself.
 * Sub-class of <code>RudolphException</code>
 */
public class RudolphTransactionException extends RudolphException {
    /**
     * Thrown by RudolphDaoSupport.transaction when SantaException or IOException arises while the
     * transaction runs.
     */
    private static final long serialVersionUID = 6961097140123540346L;

    public RudolphTransactionException(Throwable t) {
        super(t);
    }

    public RudolphTransactionException(String msg) {
        super(msg);
    }
}
