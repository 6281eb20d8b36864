/*
 * Runs one command on a new connection, letting the visitor prepare it and handle rows; once
 * connected, the connection is closed even on failure.
 */
package net.daum.santa;

import java.io.IOException;

public class SantaTemplate {
	
	public void execute(SantaDataSource ds, SantaCommandVisitor visitor, String command) 
		throws IOException, SantaException {
		SantaConnection con = ds.getConnection();
		con.connect();
		try {
			visitor.prepareCommand(con, command);
			visitor.setParameters(con);
			
			// execute leaves the first row current, so each row is handled before fetch moves on.
			if (con.execute() > 0) { //has fetched rows
				boolean continueFetch = true;
				do {
					continueFetch = visitor.processFetchedRow(con);
				} while (continueFetch && con.fetch() > 0);
			}
		} finally {
			con.close();
		}
	}
	
}
