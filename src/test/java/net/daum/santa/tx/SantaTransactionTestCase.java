/*
 * Tests TxSantaDataSource against a server started in setUp and against a mocked connection. The
 * first test inserts inside a transaction, then throws, and checks afterwards that the maximum
 * user id is unchanged. The second scripts the expected calls and makes transClose fail.
 */
package net.daum.santa.tx;

import java.io.IOException;

import junit.framework.TestCase;

import org.jmock.Mock;
import org.jmock.core.matcher.InvokeOnceMatcher;
import org.jmock.core.stub.ThrowStub;

import net.daum.rudolph.Rudolph;
import net.daum.rudolph.RudolphTemplate;
import net.daum.santa.DefaultSantaDataSource;
import net.daum.santa.MockSantaDataSource;
import net.daum.santa.SantaDataSource;
import net.daum.santa.SantaException;
import santa.SantaServer;

public class SantaTransactionTestCase extends TestCase {
	private SantaDataSource ds;
	
	public void setUp() {
		SantaServer.start();
		// The host comes from the santa.host system property with a fallback; the port is 7000.
		ds = new DefaultSantaDataSource(System.getProperty("santa.host", "203.0.113.85"), 7000);
	}
	
	public void tearDown() {
		ds = null;
	}
	
	public void testLastId() throws SantaException, IOException {
		// Baseline read outside any transaction, compared again after the rollback.
		int max = new RudolphTemplate(ds).queryForInt("MAX_USER_ID", null);
		TxSantaDataSource tds = new TxSantaDataSource(ds);
		try {
			tds.execute(new SantaTransaction() {
				public void doInTransaction( SantaDataSource ds ) throws SantaException {
					Rudolph r = new RudolphTemplate(ds);
					Object[] params = { "user2", "010-0000-0000"	 };
					r.update("INS", params);
					int i = r.queryForInt("LAST_ID", null);
					System.out.println(i);
					
					// A plain RuntimeException, not SantaTransactionRollback, so execute rolls
					// back and throws SantaTransactionException.
					throw new RuntimeException("test");
				}
			});
			// Reached only if execute returned normally, which fails the test.
			assertTrue(false);
		}
		catch (SantaTransactionException e) {
			// the insert has been rolled back
			assertEquals(max, new RudolphTemplate(ds).queryForInt("MAX_USER_ID", null));
		}
	}

	public void testCloseWhenEndFails() throws IOException {
		MockSantaDataSource mds = new MockSantaDataSource();
		Mock mock = mds.getMock();
		mock.expects(new InvokeOnceMatcher()).method("connect");
		mock.expects(new InvokeOnceMatcher()).method("transOpen");
		// Status is BEGIN after begin, so commit reaches the wrapped transCommit.
		mock.expects(new InvokeOnceMatcher()).method("transCommit");
		// transClose throws, so end closes the connection and throws SantaException, which escapes
		// execute from its finally block.
		mock.expects(new InvokeOnceMatcher()).method("transClose").will(new ThrowStub(new SantaException("TE failed")));
		// Expected exactly once: end's failure path closes, and its normal close line is never
		// reached.
		mock.expects(new InvokeOnceMatcher()).method("close");
		try {
			new TxSantaDataSource(mds).execute(new SantaTransaction() {
				public void doInTransaction( SantaDataSource ds ) {}
			});
			fail();
		}
		catch (SantaException e) {
			// Checks that each expected method was invoked exactly once.
			mock.verify();
		}
	}
}
