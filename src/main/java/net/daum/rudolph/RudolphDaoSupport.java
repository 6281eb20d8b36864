/*
 * Base for DAOs that holds a data source and hands out RudolphTemplate instances over it.
 * transaction runs a RudolphTransaction inside a TxSantaDataSource, giving it a template bound to
 * the transactional data source. It copies out the transaction's return value and turns its
 * rollback flag into a SantaTransactionRollback. SantaException and IOException become
 * RudolphTransactionException.
 */
package net.daum.rudolph;

import java.io.IOException;

import net.daum.santa.SantaDataSource;
import net.daum.santa.SantaException;
import net.daum.santa.tx.SantaTransaction;
import net.daum.santa.tx.SantaTransactionRollback;
import net.daum.santa.tx.TxSantaDataSource;

/**
 * Simple superclass for DAO implementations.
 * Rudolph operation can be performed by calling <code>getRudolph()</code> method.
 * Transaction is available whether in auto-commit mode or not. In order to withdraw the transaction
 * set <code>tx.setRollback</code> to <code>true</code> in<code>RudolphTransaction.doInTransaction</code>.
 */
public abstract class RudolphDaoSupport {
	private SantaDataSource ds;
	public RudolphDaoSupport() {}
	public RudolphDaoSupport(SantaDataSource ds) {
		setDataSource(ds);
	}

	public void setDataSource(SantaDataSource ds) {
		this.ds = ds;
	}
	/**
	 * Throws rather than returning null, so every operation fails before any connection is made
	 * when no data source was set.
	 */
	protected SantaDataSource getDataSource() {
		if (ds == null) {
			throw new RudolphException("datasource has not been set");
		} else {
			return ds;
		}
	}
	protected Rudolph getRudolph() {
		return new RudolphTemplate(getDataSource());
	}

	protected final Object transaction(final RudolphTransaction rt) {
        // A one-element array is used because the anonymous SantaTransaction can only capture
        // final locals, yet it must hand the value back.
        final Object[] returnValue = new Object[1];
        try {
            new TxSantaDataSource(getDataSource()).execute(
                    new SantaTransaction() {
                        public void doInTransaction(SantaDataSource ds) throws SantaException {
                            rt.doInTransaction(new RudolphTemplate(ds));
                            // get the return value after transaction was finished
                            returnValue[0] = rt.getReturnValue();
                            // check out transaction-rollback request
                            if (rt.isRollback()) {
                            	// This is thrown only after the return value was copied, so a
                            	// rolled-back transaction still yields its return value.
                            	throw new SantaTransactionRollback();
                            }
                        }
                    });
        } catch (SantaException e) {
            throw new RudolphTransactionException(e);
        } catch (IOException e) {
            throw new RudolphTransactionException(e);
        }
        return returnValue[0];
    }

	/**
	 * Runs the wrapped transaction and copies its rollback flag. It then replaces the return value
	 * with LAST_ID, read through the same template, so the id comes from inside the transaction.
	 */
	private static class RTWithLastId extends RudolphTransaction {
        private RudolphTransaction rt;

		public RTWithLastId(RudolphTransaction rt) {
			this.rt = rt;
		}

		public void doInTransaction(Rudolph r) {
        	rt.doInTransaction(r);
        	setRollback(rt.isRollback());
        	setReturnValue(r.queryForLong("LAST_ID",null));
        }
    }

    protected final long transactionAndLastId(RudolphTransaction rt) {
        return (Long)transaction(new RTWithLastId(rt));
    }
}
