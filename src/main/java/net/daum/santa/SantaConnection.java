/*
 * Operations a connection offers, used by SantaTemplate and mocked in tests: connect, build and
 * execute a request, step through rows, read columns, and send transaction commands.
 */
package net.daum.santa;

import java.io.IOException;

public interface SantaConnection {
	void connect() throws IOException;
	void close() throws IOException;
	
	void prepareCommand(String cmd);
	void prepareCommand(String c, String cmd);
	void addParam(String param) throws SantaException;
	void addParam(int param) throws SantaException;
	/**
	 * SantaTemplate treats a result above 0 from execute and fetch as a current row.
	 */
	int execute() throws SantaException, IOException;
	int fetch() throws SantaException, IOException;
	
	int getColumnCount() throws SantaException;
	String getColumn(int idx) throws SantaException, IndexOutOfBoundsException;
	
	void transOpen() throws SantaException, IOException;
	void transClose() throws SantaException, IOException;
	void transCommit() throws SantaException, IOException;
	void transRollback() throws SantaException, IOException;
}
