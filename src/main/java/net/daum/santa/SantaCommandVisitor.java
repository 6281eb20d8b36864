/*
 * Callbacks SantaTemplate calls to prepare a command, set its parameters and handle each row;
 * returning false stops fetching.
 */
package net.daum.santa;

public interface SantaCommandVisitor {
	
	public void prepareCommand(SantaConnection con, String command) throws SantaException;
	
	public void setParameters(SantaConnection connection) throws SantaException;
	
	public boolean processFetchedRow(SantaConnection con) throws SantaException;

}
