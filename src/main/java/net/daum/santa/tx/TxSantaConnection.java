/*
 * Wraps a SantaConnection so that transaction boundaries are driven only through its protected
 * methods. Data calls such as addParam, execute, fetch and getColumn pass straight through. The
 * public transOpen, transCommit, transRollback and transClose always throw, and connect and close
 * merely record a status. TxSantaDataSource calls begin, then commit or rollback, then end, in
 * that order. begin connects the real connection and opens its transaction, and end closes both.
 * Once status is END, commit and rollback refuse to run.
 */
package net.daum.santa.tx;

import java.io.IOException;

import net.daum.rudolph.logging.Log;
import net.daum.rudolph.logging.LogFactory;
import net.daum.santa.SantaConnection;
import net.daum.santa.SantaException;

class TxSantaConnection implements SantaConnection {
	private enum Status { NOT_READY, BEGIN, CONNECTED, CLOSED, END };
	private Log log = LogFactory.getLog(getClass());
	
	private SantaConnection connection;
	private Status status;

	public TxSantaConnection(SantaConnection connection) {
		this.connection = connection;
	}

	public void addParam(String param) throws SantaException {
		connection.addParam(param);
	}

	public void addParam(int param) throws SantaException {
		connection.addParam(param);
	}

	/**
	 * Does not close the wrapped connection; that happens only in begin's failure path and in end.
	 */
	public void close() throws IOException { this.status = Status.CLOSED; }

	/**
	 * Does not connect the wrapped connection; begin does that.
	 */
	public void connect() throws IOException { this.status = Status.CONNECTED; }

	public int execute() throws SantaException, IOException {
		return connection.execute();
	}

	public int fetch() throws SantaException, IOException {
		return connection.fetch();
	}

	public void prepareCommand(String cmd) {
		connection.prepareCommand(cmd);
	}
	
	public void prepareCommand(String ns, String cmd) {
		connection.prepareCommand(ns, cmd);
	}
	
	public String getColumn(int idx) throws SantaException {
		return connection.getColumn(idx);
	}
	
	public int getColumnCount() throws SantaException {
		return connection.getColumnCount();
	}
	
	/**
	 * unexpected to be used
	 */
	public void transClose() throws SantaException, IOException {
		// User code reaches this wrapper through getConnection, so transaction control through it
		// is rejected; begin, commit, rollback and end call the wrapped connection directly.
		throw new SantaTransactionException("unexpected transClose() call");
	}
	
	/**
	 * unexpected to be used
	 */
	public void transCommit() throws SantaException, IOException {
		throw new SantaTransactionException("unexpected commit() call");
	}
	
	/**
	 * unexpected to be used
	 */
	public void transOpen() throws SantaException, IOException {
		throw new SantaTransactionException("unexpected transOpen() call");
	}
	
	/**
	 * unexpected to be used
	 */
	public void transRollback() throws SantaException, IOException {
		throw new SantaTransactionException("unexpected transRollback() call");
	}
	
	protected void begin() throws SantaException, IOException {
		// Connect first; if transOpen then fails, the connection is closed before rethrowing, and
		// status is left unchanged.
		connection.connect();
		
		try {
			connection.transOpen();
		}
		catch (SantaException e) {
			connection.close();
			throw e;
		}
		catch (IOException e) {
			connection.close();
			throw e;
		}
		
		// Reached only when transOpen succeeded.
		this.status = Status.BEGIN;
	}
	
	protected void end() throws SantaException, IOException {
		try {
			connection.transClose();
		}
		catch (Exception e) {
			// Any failure from transClose is logged, the connection is closed and a SantaException
			// wrapping it is thrown, so status never becomes END on this path.
			log.warn(new StringBuilder("an exception has occured while closing a transaction: ").append(e).toString());
			connection.close();
			throw new SantaException(e);
		}
		
		// Normal path: close after a successful transClose, then mark END so later commit or
		// rollback calls fail.
		connection.close();
		this.status = Status.END;
	}
	
	protected void commit() throws SantaException, IOException {
		// Guards only NOT_READY and END; any other status, including CLOSED set by a caller's
		// close(), still reaches the wrapped transCommit.
		if ( this.status == Status.NOT_READY || this.status == Status.END ) {
			throw new InvalidTransactionStateException("transaction has already closed");
		}
		connection.transCommit();
	}
	
	protected void rollback() throws SantaException, IOException {
		if ( this.status == Status.NOT_READY || this.status == Status.END ) {
			throw new InvalidTransactionStateException("transaction has been already closed");
		}
		connection.transRollback();
	}

}
