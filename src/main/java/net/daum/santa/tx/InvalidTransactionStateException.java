/*
 * Checked Santa error raised when commit or rollback is requested after the transaction has ended.
 */
package net.daum.santa.tx;

import net.daum.santa.SantaException;

public class InvalidTransactionStateException extends SantaException {
	private static final long serialVersionUID = 7221691696158942522L;

	public InvalidTransactionStateException(String msg) {
		super(msg);
	}
}
