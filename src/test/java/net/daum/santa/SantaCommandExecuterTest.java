/*
 * Checks that SantaTemplate connects, executes, fetches until fetch returns 0, closes once, and
 * hands each row to the visitor.
 */
package net.daum.santa;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class SantaCommandExecuterTest extends MockObjectTestCase {

	/**
	 * Counts the rows it is given and always asks to continue.
	 */
	class MockSantaCommandVisitor implements SantaCommandVisitor {
		int fetchedRow = 0;
		
		public boolean processFetchedRow(SantaConnection con) throws SantaException {
			fetchedRow++;
			return true;
		}
	
		public void prepareCommand(SantaConnection con, String command) throws SantaException {
		}
	
		public void setParameters(SantaConnection connection) throws SantaException {
		}
		
	}

	public void testExecute() throws Exception {
		MockSantaDataSource ds = new MockSantaDataSource();
		SantaTemplate exec = new SantaTemplate();
		Mock mock = ds.getMock();
		
		mock.expects(once()).method("connect");
		mock.expects(once()).method("execute").will(returnValue(1));
		// fetch answers 1 then 0, so after execute's first row one more row is fetched.
		mock.expects(atLeastOnce()).method("fetch").will(onConsecutiveCalls(returnValue(1), returnValue(0)));
		mock.expects(once()).method("close");
		
		MockSantaCommandVisitor visitor = new MockSantaCommandVisitor();
		exec.execute(ds, visitor, "command");
		verify();
		
		// The row from execute plus one fetched row.
		assertEquals(2, visitor.fetchedRow);
	}

}
