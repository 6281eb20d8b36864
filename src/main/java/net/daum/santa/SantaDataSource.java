/*
 * Factory that gives SantaTemplate a connection for one command.
 */
package net.daum.santa;

public interface SantaDataSource {
	
	public SantaConnection getConnection();

}
