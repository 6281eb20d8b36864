package net.daum.rudolph;

/**
 * Exception due to error while preparing a command and setting parameters.
 * Sub-class of <code>RudolphException</code>
 */
public class RudolphParameterException extends RudolphException {
    /**
     * Signals failure while preparing a command or setting its parameters.
     */
    private static final long serialVersionUID = -2858960849743035477L;
    public RudolphParameterException(String msg) {
        super(msg);
    }
    public RudolphParameterException(Throwable t) {
        super(t);
    }
}
