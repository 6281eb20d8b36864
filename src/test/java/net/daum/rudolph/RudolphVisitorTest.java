/*
 * Drives RudolphQueryVisitor through SantaTemplate with a jMock connection to check the sequence
 * of calls. It also checks that the first fetched row is taken as the header and that later rows
 * become User beans.
 */
package net.daum.rudolph;

import java.util.ArrayList;
import java.util.List;

import net.daum.santa.MockSantaDataSource;
import net.daum.santa.SantaTemplate;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.Stub;

public class RudolphVisitorTest extends MockObjectTestCase {

	public void testHeaderThenRows() throws Exception {
		MockSantaDataSource ds = new MockSantaDataSource();
		Mock mock = ds.getMock();
		mock.expects(once()).method("connect");
		mock.expects(once()).method("prepareCommand").with(eq(":"), eq("GET_USER"));
		// ParameterSetter must turn the Integer 1 into the string "1".
		mock.expects(once()).method("addParam").with(eq("1"));
		mock.expects(once()).method("execute").will(returnValue(1));
		mock.expects(atLeastOnce()).method("fetch").will(onConsecutiveCalls(returnValue(1), returnValue(1), returnValue(0)));
		mock.expects(atLeastOnce()).method("getColumnCount").will(returnValue(2));
		// Cells come back in order: the header ID, NAME, then 1, alice and 2, bob. The assertions
		// expect two beans with id and name set from these cells.
		mock.expects(atLeastOnce()).method("getColumn").will(onConsecutiveCalls(new Stub[]{returnValue("ID"), returnValue("NAME"),
				returnValue("1"), returnValue("alice"), returnValue("2"), returnValue("bob")}));
		mock.expects(once()).method("close");

		final List rows = new ArrayList();
		RowHandler handler = new RowHandler() {
			public void processRow(Object row) {
				rows.add(row);
			}
		};
		new SantaTemplate().execute(ds, new RudolphQueryVisitor(new Object[]{1},
				ClassRowMapper.getInstance(RudolphTemplateTest.User.class), handler), "GET_USER");
		// Checks that each expected call was made.
		verify();

		assertEquals(2, rows.size());
		assertEquals(1, ((RudolphTemplateTest.User) rows.get(0)).getId());
		assertEquals("bob", ((RudolphTemplateTest.User) rows.get(1)).getName());
	}
}
