/*
 * Builds one bean of a fixed class per result row. mapRow instantiates the class, takes its
 * ClassMethods from the cache, and then works through each column. It passes the header name
 * through the NameTranslator, looks up a setter and invokes it with the cell text converted to the
 * setter's parameter type. Columns with no setter are skipped with a debug message.
 */
package net.daum.rudolph;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.daum.rudolph.cache.CacheManager;
import net.daum.rudolph.cache.ClassMethods;
import net.daum.rudolph.logging.Log;
import net.daum.rudolph.logging.LogFactory;
import net.daum.rudolph.type.DefaultStringToObjectConverter;
import net.daum.rudolph.type.StringToObject;

final class ClassRowMapper implements RowMapper {
	private Log log = LogFactory.getLog(getClass());
	private Class resultClass;                  // the type of the result class
    private static final NameTranslator u2c = new UnderscoreToCamelTranslator();
    private static final StringToObject s2o = new DefaultStringToObjectConverter();
    public static RowMapper getInstance(Class clazz) {
        return new ClassRowMapper(clazz);
    }
    private ClassRowMapper(Class resultClass) {
        this.resultClass = resultClass;
    }
    // map from one data set into a single java bean object 
	public Object mapRow(String[] header, String[] data) {
		try {
			// The class needs an accessible no-argument constructor; if instantiation fails, the
			// exception is wrapped as a RudolphException below.
			Object row = resultClass.newInstance();
			// scan every column's name and data
			ClassMethods cm = CacheManager.getInstance().getClassMethods(resultClass);
			// data is read at header positions, so it needs at least as many cells as header has
			// names; any extra cells are ignored.
			for (int i = 0; i < header.length; i++) {
            	// convert column name to Java style
                if(!invokeTargetMethod(row, cm, u2c.trans(header[i]), data[i])) {
                    if(log.isDebugEnabled()) {
                        log.debug(new StringBuilder("no setter match-up in class [")
                                .append(resultClass.getName()).append("] for a column: ")
                                .append(header[i]).toString());
                    }
                }
            }
			return row;
		} catch (InstantiationException e) {
		    throw new RudolphException(e);
		} catch (IllegalAccessException e) {
		    throw new RudolphException(e);
		}
	}
	// find an appropriate setter and invoke it - if exist
    private boolean invokeTargetMethod(Object o, ClassMethods cm, String columnName, String data) throws IllegalAccessException {
    	Method targetMethod = cm.getTargetMethod(columnName);
    	if (targetMethod != null) {
            // Only the first parameter type drives the conversion. A ConversionException from
            // transpose is not caught by either clause below, so it propagates unchanged. A setter
            // that itself throws is logged with the cell text and then wrapped.
            try {
            	// setter can have only one parameter
                targetMethod.invoke(o, transpose(targetMethod.getParameterTypes()[0], data));
            } catch (IllegalArgumentException e) {
                throw new RudolphException(e);
            } catch (InvocationTargetException e) {
                log.warn(e + ": "+data);
                throw new RudolphException(e);
            }
        }
    	return targetMethod != null;
    }
    // transpose from one type to another
    private Object transpose(Class type, String str) {
    	try {
            // Any Throwable from the converter, errors included, becomes a ConversionException.
            return s2o.convert(type, str);
        } catch (Throwable t) {
            throw new ConversionException(t);
        }
    }
}
