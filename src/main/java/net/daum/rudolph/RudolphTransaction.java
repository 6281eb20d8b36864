package net.daum.rudolph;

/**
 * <p>
 * Abstract class for simple transaction handling that behave like a container
 * to borrow the result from inner part of the transaction.
 * The only parameter of <code>doInTransaction</code> is an instance of 
 * <code>Rudolph</code> so that you can not use <code>SantaConnection</code> in
 * it. 
 * </p><p>
 * If you want to rollback the transaction, just set <code>rollback</code>
 * flag of the given transaction (input-parameter) to <code>true</code> 
 * during processing transaction.
 * </p><p>
 * <code>returnValue</code> is set to <code>null</code> by default.
 * </p>
 */
public abstract class RudolphTransaction {
	/**
	 * RudolphDaoSupport reads this only after doInTransaction returns, so setting it does not stop
	 * statements already issued or still to come in the method.
	 */
	private boolean rollback = false;
	private Object returnValue = null;

	protected void setRollback(boolean rollback) {
		this.rollback = rollback;
	}
	public boolean isRollback() {
		return this.rollback;
	}
	/**
	 * Read after doInTransaction returns and before any rollback is requested, so it survives a
	 * rollback.
	 */
	public Object getReturnValue() {
		return returnValue;
	}
	protected void setReturnValue(Object returnValue) {
		this.returnValue = returnValue;
	}

	public abstract void doInTransaction(Rudolph r);
}
