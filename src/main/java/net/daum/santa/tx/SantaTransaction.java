/*
 * Callback holding the work TxSantaDataSource runs between begin and commit.
 */
package net.daum.santa.tx;

import net.daum.santa.SantaDataSource;
import net.daum.santa.SantaException;

public interface SantaTransaction {
	public void doInTransaction(SantaDataSource connection) throws SantaException;
}
