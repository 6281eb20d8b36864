/*
 * Unchecked signal a callback throws to roll back without execute reporting an error.
 */
package net.daum.santa.tx;

public class SantaTransactionRollback extends RuntimeException {
	private static final long serialVersionUID = -7005307213548382114L;
	
	public SantaTransactionRollback() {
		super("an exception to rollback the transaction");
	}
}
