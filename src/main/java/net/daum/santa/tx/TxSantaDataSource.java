/*
 * Runs a SantaTransaction on one shared wrapped connection: begin, the callback, then commit, with
 * rollback on any Throwable and end always in finally.
 */
package net.daum.santa.tx;

import java.io.IOException;

import net.daum.santa.SantaConnection;
import net.daum.santa.SantaDataSource;
import net.daum.santa.SantaException;

public class TxSantaDataSource implements SantaDataSource {
	private TxSantaConnection connection;

	public TxSantaDataSource(SantaDataSource ds) {
		// One wrapper per data source, so every execute reuses the same underlying connection.
		connection = new TxSantaConnection(ds.getConnection());
	}
	
	/**
	 * returns the transactional wrapper; commit and rollback are driven by execute()
	 */
	public SantaConnection getConnection() {
		return connection;
	}
	
	public final void execute(SantaTransaction transaction) throws SantaException, IOException {
		connection.begin();

		try {
			transaction.doInTransaction(this);
			connection.commit();
		}
		catch (Throwable t) {
			// A failure in commit also lands here and rolls back. An exception from end in finally
			// replaces any exception or return in progress.
			connection.rollback();
			
			// SantaTransactionRollback ends quietly; anything else is rethrown wrapped.
			if ( t instanceof SantaTransactionRollback ) {
				return;
			}
			
			throw new SantaTransactionException(t);
		} finally {
			connection.end();
		}
	}
}
