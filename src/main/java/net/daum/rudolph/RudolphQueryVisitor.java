/*
 * Visitor that maps a multi-row result. Parameters go through ParameterSetter, and the first
 * fetched row is read as column names. Every later row is mapped with the RowMapper against those
 * names and passed to the RowHandler. state records progress through the NEW, PREPARED, PARAMETER
 * and DATA steps, but only DATA changes behaviour.
 */
package net.daum.rudolph;

import net.daum.santa.SantaCommandVisitor;
import net.daum.santa.SantaConnection;
import net.daum.santa.SantaException;

/**
 * Implementation of the visitor pattern, allowing for flexible sequence-enforced
 * Bean creation and/or List creation.
 */
final class RudolphQueryVisitor implements SantaCommandVisitor {
	private enum VisitState {
		NEW, PREPARED, PARAMETER, DATA
	}

	private VisitState state = VisitState.NEW;

	private String[] header;

	private RowMapper rowMapper;
	private RowHandler rowHandler;
	private Object[] parameters;

	private static final ParameterSetter parameterSetter = ParameterSetter
			.getInstance();

	public RudolphQueryVisitor(Object[] parameters, RowMapper rowMapper,
			RowHandler handler) {
		this.parameters = parameters;
		this.rowMapper = rowMapper;
		this.rowHandler = handler;
	}

	public void prepareCommand(SantaConnection connection, String command) {
		connection.prepareCommand(":", command);
		state = VisitState.PREPARED;
	}

	public void setParameters(SantaConnection connection)
			throws SantaException {
		parameterSetter.setParameters(connection, parameters);
		state = VisitState.PARAMETER;
	}

	// the first fetched row holds the column names, the following ones hold data
	public boolean processFetchedRow(SantaConnection con)
			throws SantaException {
		// Any state other than DATA means no header has been read yet. The state never leaves
		// DATA, so one instance serves a single execution only. For example, the rows ID,NAME then
		// 1,alice give header [ID, NAME] and data [1, alice].
		if (state == VisitState.DATA) {
			handleFetchedData(con);
		} else {
			handleFetchedHeader(con);
			state = VisitState.DATA;
		}
		return true;
	}

	private void handleFetchedHeader(SantaConnection con)
			throws SantaException {
		String[] columnNames = new String[con.getColumnCount()];
		for (int i = 0; i < columnNames.length; i++) {
			columnNames[i] = con.getColumn(i);
		}
		header = columnNames;
	}

	private void handleFetchedData(SantaConnection con)
			throws SantaException {

		String[] data = new String[con.getColumnCount()];
		for (int i = 0; i < data.length; i++) {
			data[i] = con.getColumn(i);
		}
		Object mapped = rowMapper.mapRow(header, data);
		// With a null handler, mapped rows are still built but then dropped.
		if (rowHandler != null) {
			rowHandler.processRow(mapped);
		}
	}

}
