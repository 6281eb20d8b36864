package net.daum.santa;

import junit.framework.TestCase;

import santa.SantaServer;

public class SantaTest extends TestCase {
	private SantaConnection con;

	public void setUp() throws Exception {
		SantaServer.start();
		con = new DefaultSantaDataSource(System.getProperty("santa.host", "localhost"), 7000).getConnection();
		con.connect();
	}

	public void tearDown() throws Exception {
		con.close();
	}

	public void testCommandAndRows() throws Exception {
		// The id mixes a comma, '#', a newline and "#0", which the line protocol escapes; the "#0"
		// param must stay distinct from null.
		String id = "a,b#c\nd #0";
		for (int i = 0; i < 2; i++) {
			con.prepareCommand("InsertAdmin");
			con.addParam(id);
			con.addParam("메롱메롱");
			con.addParam((String) null);
			con.addParam("#0");
			con.addParam(i);
			assertEquals(1, con.execute());
		}

		con.prepareCommand("ViewAdmin");
		con.addParam(id);
		assertEquals(1, con.execute());
		assertEquals(5, con.getColumnCount());
		assertEquals(id, con.getColumn(0));
		assertEquals("메롱메롱", con.getColumn(1));
		assertNull(con.getColumn(2));
		assertEquals("#0", con.getColumn(3));
		assertEquals("0", con.getColumn(4));
		assertEquals(1, con.fetch());
		assertEquals("1", con.getColumn(4));
		assertEquals(0, con.fetch());

		con.prepareCommand("ViewAdmin");
		con.addParam("nobody");
		assertEquals(0, con.execute());
	}

	public void testServerErrorIsSantaException() throws Exception {
		con.prepareCommand("NoSuchCommand");
		try {
			con.execute();
			fail();
		} catch (SantaException e) {
			assertEquals("500 unknown command: NoSuchCommand", e.getMessage());
		}
	}
}
