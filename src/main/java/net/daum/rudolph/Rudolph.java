package net.daum.rudolph;

import java.util.List;

import net.daum.santa.SantaDataSource;

/**
 * Query contract used by DAO code. In RudolphTemplate, update returns the first column of the
 * first fetched row parsed as an int, so the command must yield that count as a row. The numeric
 * queryFor methods parse the string from queryForValue and throw when no row arrives or the text
 * is not a number. queryForObject returns null when no data row arrives and the last one when
 * several do. A null parameters array means no parameters, and failures surface as unchecked
 * RudolphException.
 */
public interface Rudolph {
    /**
     * Returns the datasource used to open a new database-connection.
     * @return the datasource
     */
	SantaDataSource getDataSource();

	/**
	 * execute a command to update something
	 * @param command command that makes one data set or some data sets to be updated
	 * @return the number of data set affected by this operation
	 */
	int update(String command);
	
    /**
     * execute a command to update something
     * @param command command that makes one data set or some data sets to be updated
     * @param parameters the sequence of real parameter values in the order appeared in the command
     * @return the number of data set affected by this operation
     */
    int update(String command, Object[] parameters);

	/**
	 * execute a command to select a single row and make it a java object
	 * @param command  the only command
	 * @param parameters parameters to be inserted into the command
	 * @param resultClass the class of the return object
	 * @return java object that contains data in the result row. The type of this object is an instance of resultClass 
	 */
    Object queryForObject(String command, Object[] parameters, Class resultClass);

    /**
     * execute a command to select rows as java objects (in a list)
     * @param command  the only command
     * @param parameters  parameters to be inserted into the command
     * @param resultClass the class of the return object
     * @return a list of java objects. Each object is an instance of resultClass
     */
	List queryForList(String command, Object[] parameters,Class resultClass);
    
	/**
	 * execute a command to obtain a single value from RDBMS just like a function
	 * @param command  the only command
     * @param parameters  parameters to be inserted into the command
	 * @return the result
	 */
	String queryForValue(String command, Object[] parameters);

	/**
	 * execute a command to obtain a single value from RDBMS just like a function
	 * and return it as an integer
	 * @param command  the only command
     * @param parameters  parameters to be inserted into the command
	 * @return the result
	 */
	int queryForInt(String command, Object[] parameters);
    /**
     * execute a command to obtain a single value from RDBMS just like a function
     * and return it as a long integer
     * @param command  the only command
     * @param parameters  parameters to be inserted into the command
     * @return the result
     */
	long queryForLong(String command, Object[] parameters);
    /**
     * execute a command to obtain a single value from RDBMS just like a function
     * and return it as a float
     * @param command  the only command
     * @param parameters  parameters to be inserted into the command
     * @return the result
     */
	float queryForFloat(String command, Object[] parameters);
    /**
     * execute a command to obtain a single value from RDBMS just like a function
     * and return it as a double
     * @param command  the only command
     * @param parameters  parameters to be inserted into the command
     * @return the result
     */
	double queryForDouble(String command, Object[] parameters);
    /**
     * execute a command to obtain a single value from RDBMS just like a function
     * and return it as a boolean
     * @param command  the only command
     * @param parameters  parameters to be inserted into the command
     * @return the result
     */
	boolean queryForBoolean(String command, Object[] parameters);
}
