/*
 * Visitor for single-value commands. It sets parameters through ParameterSetter and stores column
 * 0 of the first fetched row as a string. processFetchedRow returns false here, where
 * RudolphQueryVisitor returns true. If no row is fetched, getReturnValue stays null.
 */
package net.daum.rudolph;

import net.daum.santa.SantaCommandVisitor;
import net.daum.santa.SantaConnection;
import net.daum.santa.SantaException;

class RudolphGetFirstValueVisitor implements SantaCommandVisitor {

	private Object[] parameters;
    private static final ParameterSetter parameterSetter = ParameterSetter.getInstance();

	private String returnValue ;
	
	public RudolphGetFirstValueVisitor(Object[] parameters) {
		super();
		this.parameters = parameters;
	}

	public void prepareCommand(SantaConnection con, String command) throws SantaException {
        // prepare command
		con.prepareCommand("*", command);
	}

	public void setParameters(SantaConnection con) throws SantaException {
        // set parameter values
        parameterSetter.setParameters(con, parameters);		
	}

	public String getReturnValue() {
		return returnValue;
	}
	
	public boolean processFetchedRow(SantaConnection con) throws SantaException {
		returnValue = con.getColumn(0);
		return false;
	}
}
