/*
 * Test data source that returns the same jMock proxy connection on every call and exposes its Mock
 * so tests can set expectations.
 */
package net.daum.santa;

import org.jmock.Mock;

public class MockSantaDataSource implements SantaDataSource {

	private Mock mock = new Mock(SantaConnection.class);
	private SantaConnection mockConnection = (SantaConnection)mock.proxy();
	
	public SantaConnection getConnection() {
		return mockConnection;
	}
	
	public Mock getMock() {
		return mock;
	}

}
