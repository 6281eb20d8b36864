/*
 * Santa error that TxSantaDataSource wraps callback failures in, also thrown by direct transaction
 * calls.
 */
package net.daum.santa.tx;

import net.daum.santa.SantaException;

public class SantaTransactionException extends SantaException {
	private static final long serialVersionUID = -1049387332042320924L;
	
	public SantaTransactionException(Throwable t) {
		super(t);
	}
	
	public SantaTransactionException(String msg) {
		super(msg);
	}
}
