/*
 * Implements Rudolph over a SantaDataSource using one shared SantaTemplate. Row queries run a
 * RudolphQueryVisitor with a ClassRowMapper and a RowHandler that either keeps the last row or
 * collects all rows. Value queries run RudolphGetFirstValueVisitor and parse its string. update is
 * a value query whose first value is read as an int. SantaException and IOException become
 * RudolphException.
 */
package net.daum.rudolph;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.daum.rudolph.type.StringToBoolean;
import net.daum.santa.SantaDataSource;
import net.daum.santa.SantaException;
import net.daum.santa.SantaTemplate;

public class RudolphTemplate implements Rudolph {
	private SantaDataSource dataSource;
	private static final SantaTemplate exec = new SantaTemplate();

	public RudolphTemplate() {
	}
	
	public RudolphTemplate(SantaDataSource dataSource) {
		setDataSource(dataSource);
	}

	/**
	 * This is null until set when the template was built with the no-argument constructor; queries
	 * pass it to SantaTemplate as it is.
	 */
	public SantaDataSource getDataSource() {
		return dataSource;
	}
	
	public void setDataSource(SantaDataSource ds) {
		this.dataSource = ds;
	}
	
	protected final void execute(String command,Object[] parameters,Class resultClass,RowHandler rowHandler) {
		try {
			RowMapper rowMapper = ClassRowMapper.getInstance(resultClass);
			RudolphQueryVisitor visitor = new RudolphQueryVisitor(parameters, rowMapper,rowHandler);
			exec.execute(getDataSource(), visitor, command);
		} catch (SantaException e) {
			throw new RudolphException(e);
		} catch (IOException e) {
			throw new RudolphException(e);
		}
		
	}
	
	/**
	 * Each row overwrites the previous one, so queryForObject returns the last row, or null when
	 * no rows arrive.
	 */
	private final static class ARowHandler implements RowHandler {
		private Object createdObject;
		public void processRow(Object row) {
			createdObject = row;
		}
		public Object getObject() {
			return createdObject;
		}
	}
	
	/**
	 * Keeps rows in the order processRow receives them, and returns an empty list when no rows
	 * arrive.
	 */
	private final static class ListRowHandler implements RowHandler {
		private List<Object> list = new ArrayList<Object>();
		public void processRow(Object row) {
			list.add(row);
		}
		public List getList() {
			return list;
		}
	}
	
	public final Object queryForObject(String command,Object[] parameters,Class resultClass) {
		ARowHandler rowHandler = new ARowHandler();
		execute(command,parameters,resultClass,rowHandler);
		return rowHandler.getObject();
	}

	public final List queryForList(String command,Object[] parameters,Class resultClass) {
		ListRowHandler rowHandler = new ListRowHandler();
		execute(command,parameters,resultClass,rowHandler);
		return rowHandler.getList();
	}

	public final String queryForValue(String command, Object[] parameters) {
		try {
			RudolphGetFirstValueVisitor visitor = 
				new RudolphGetFirstValueVisitor(parameters);
				exec.execute(getDataSource(), visitor, command);
			return visitor.getReturnValue();
		} catch (SantaException e) {
			throw new RudolphException(e);
		} catch (IOException e) {
			throw new RudolphException(e);
		}
	}

    /**
     * The affected-row count comes back as the command's first value, so it is parsed just as
     * queryForInt parses any value.
     */
    public final int update(String command, Object[] parameters) {
        return queryForInt(command, parameters);
    }

	public final int update(String command) {
		// null parameters make ParameterSetter add nothing.
		return update(command, null);
	}

	/**
	 * When no row is fetched, the value is null. parseInt and parseLong then throw
	 * NumberFormatException, while parseFloat and parseDouble throw NullPointerException.
	 */
	public final int queryForInt(String command, Object[] parameters) {
		return Integer.parseInt(this.queryForValue(command, parameters));
	}

	public final long queryForLong(String command, Object[] parameters) {
		return Long.parseLong(this.queryForValue(command, parameters));
	}

	public final float queryForFloat(String command, Object[] parameters) {
		return Float.parseFloat(this.queryForValue(command, parameters));
	}

	public final double queryForDouble(String command, Object[] parameters) {
		return Double.parseDouble(this.queryForValue(command, parameters));
	}

	private static final StringToBoolean s2b = new StringToBoolean();
	public final boolean queryForBoolean(String command, Object[] parameters) {
		return (Boolean)s2b.convert(Boolean.class,this.queryForValue(command, parameters));
	}
}
